// Stand-in for Minecraft 1.20.1's Items (class_1802): air and a short list of vanilla items; not the game's code.
package net.minecraft;

/**
 * Only these 33 items exist here, air included; the game registers every vanilla item.
 */
public class class_1802 {
    public static final class_1792 field_8162 = register("air", 64);

    static {
        // Rare
        register("diamond", 64);
        register("emerald", 64);
        register("netherite_ingot", 64);
        register("ender_pearl", 16);
        register("elytra", 1);
        register("totem_of_undying", 1);
        register("heart_of_the_sea", 64);
        register("enchanted_golden_apple", 64);
        // Common
        register("cobblestone", 64);
        register("oak_log", 64);
        register("oak_planks", 64);
        register("sand", 64);
        register("coal", 64);
        register("iron_ingot", 64);
        // Plain
        register("bread", 64);
        register("apple", 64);
        register("golden_apple", 64);
        register("gold_ingot", 64);
        register("arrow", 64);
        register("name_tag", 64);
        register("egg", 16);
        register("bucket", 16);
        register("saddle", 1);
        register("iron_sword", 1);
        // Named by the mod's default blacklist
        register("bedrock", 64);
        register("command_block", 64);
        register("barrier", 64);
        register("spawner", 64);
        register("dragon_egg", 64);
        register("filled_map", 64);
        register("debug_stick", 1);
        register("knowledge_book", 1);
    }

    /** The game's bootstrap: loading this class registers the vanilla items */
    static void bootstrap() {
    }

    private static class_1792 register(String path, int maxCount) {
        return class_7923.field_41178.register(new class_2960("minecraft", path), new class_1792(maxCount));
    }
}
