// Stand-in for Minecraft 1.20.1's UniformLootNumberProvider (class_5662); not the game's code.
package net.minecraft;

public record class_5662(float min, float max) implements class_5658 {
    public static class_5662 method_32462(float min, float max) {
        return new class_5662(min, max);
    }

    @Override
    public String toString() {
        return class_44.format(min) + " to " + class_44.format(max);
    }
}
