// Stand-in for Minecraft 1.20.1's SetCountLootFunction (class_141); not the game's code.
package net.minecraft;

public record class_141(class_5658 count) {
    /**
     * Gives the function itself; the game's method_621 gives a builder.
     */
    public static class_141 method_621(class_5658 count) {
        return new class_141(count);
    }
}
