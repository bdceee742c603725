// Stand-in for Minecraft 1.20.1's ConstantLootNumberProvider (class_44); not the game's code.
package net.minecraft;

public record class_44(float value) implements class_5658 {
    public static class_44 method_32448(float value) {
        return new class_44(value);
    }

    static String format(float number) {
        return number == (int) number ? String.valueOf((int) number) : String.valueOf(number);
    }

    @Override
    public String toString() {
        return format(value);
    }
}
