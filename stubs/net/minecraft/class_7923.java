// Stand-in for Minecraft 1.20.1's Registries (class_7923): the item registry only; not the game's code.
package net.minecraft;

public class class_7923 {
    public static final class_2378<class_1792> field_41178 = new class_2378<>();

    static {
        class_1802.bootstrap();
    }
}
