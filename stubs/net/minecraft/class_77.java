// Stand-in for Minecraft 1.20.1's ItemEntry (class_77) and its builder; not the game's code.
package net.minecraft;

public record class_77(class_1792 item, int weight, class_141 function) {
    public static class_77 method_411(class_1792 item) {
        return new class_77(item, 1, null);
    }

    public class_77 method_437(int weight) {
        return new class_77(item, weight, function);
    }

    /**
     * Replaces any earlier function; the game's builder keeps every function applied.
     */
    public class_77 method_438(class_141 function) {
        return new class_77(item, weight, function);
    }
}
