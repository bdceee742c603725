package net.calveren.chestlootfabric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.calveren.chestlootfabric.config.ModConfig;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_141;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_5819;
import net.minecraft.class_77;
import net.minecraft.class_7923;

/**
 * Handles modification of loot tables when they are loaded
 */
public class LootTableEventHandler {
    /**
     * Shared by item picking and stack counts; all values are drawn while a table is being
     * modified.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();
    /**
     * Identifiers in this list are always treated as chest tables, before any exclusion. It is a
     * List, so contains is a linear scan, and addCustomChestLootTable prevents duplicates itself.
     */
    private static final List<class_2960> CHEST_LOOT_TABLES = new ArrayList<>();
    /**
     * Matched as substrings of the lowercased table path, so entries must be lowercase;
     * addChestKeyword lowercases its input for that reason.
     */
    private static final Set<String> CHEST_KEYWORDS = new HashSet<>();

    static {
        // Keywords that identify chest-like loot tables
        CHEST_KEYWORDS.add("chest");
        CHEST_KEYWORDS.add("treasure");
        CHEST_KEYWORDS.add("loot");
        CHEST_KEYWORDS.add("supply");
        CHEST_KEYWORDS.add("crate");

        // Add all Minecraft default chest loot tables
        addChestLootTable("chests/abandoned_mineshaft");
        addChestLootTable("chests/buried_treasure");
        addChestLootTable("chests/desert_pyramid");
        addChestLootTable("chests/end_city_treasure");
        addChestLootTable("chests/igloo_chest");
        addChestLootTable("chests/jungle_temple");
        addChestLootTable("chests/nether_bridge");
        addChestLootTable("chests/pillager_outpost");
        addChestLootTable("chests/ruined_portal");
        addChestLootTable("chests/shipwreck_treasure");
        addChestLootTable("chests/simple_dungeon");
        addChestLootTable("chests/spawn_bonus_chest");
        addChestLootTable("chests/stronghold_corridor");
        addChestLootTable("chests/stronghold_crossing");
        addChestLootTable("chests/stronghold_library");
        addChestLootTable("chests/underwater_ruin_big");
        addChestLootTable("chests/underwater_ruin_small");
        addChestLootTable("chests/woodland_mansion");
        addChestLootTable("chests/village/village_armorer");
        addChestLootTable("chests/village/village_toolsmith");
        addChestLootTable("chests/village/village_weaponsmith");
        addChestLootTable("chests/village/village_cartographer");
        addChestLootTable("chests/village/village_mason");
        addChestLootTable("chests/village/village_shepherd");
        addChestLootTable("chests/village/village_butcher");
        addChestLootTable("chests/village/village_fletcher");
        addChestLootTable("chests/village/village_fisher");
        addChestLootTable("chests/village/village_tannery");
        addChestLootTable("chests/village/village_temple");
        addChestLootTable("chests/village/village_desert_house");
        addChestLootTable("chests/village/village_plains_house");
        addChestLootTable("chests/village/village_snowy_house");
        addChestLootTable("chests/village/village_taiga_house");
        addChestLootTable("chests/village/village_savanna_house");
        addChestLootTable("chests/bastion_treasure");
        addChestLootTable("chests/bastion_other");
        addChestLootTable("chests/bastion_bridge");
        addChestLootTable("chests/bastion_hoglin_stable");
        addChestLootTable("chests/ancient_city");
        addChestLootTable("chests/shipwreck_supply");
        addChestLootTable("chests/shipwreck_map");
    }

    private static void addChestLootTable(String path) {
        // Every built-in entry uses the "minecraft" namespace. A table from another namespace only
        // matches through a keyword or addCustomChestLootTable.
        CHEST_LOOT_TABLES.add(new class_2960("minecraft", path));
    }

    /**
     * Adds a custom chest loot table ID to the list of tables that should be modified
     */
    public static void addCustomChestLootTable(class_2960 lootTableId) {
        if (!CHEST_LOOT_TABLES.contains(lootTableId)) {
            CHEST_LOOT_TABLES.add(lootTableId);
            ChestLootFabric.LOGGER.info("Added custom chest loot table: {}", lootTableId);
        }
    }

    /**
     * Adds a keyword to identify chest-like loot tables
     */
    public static void addChestKeyword(String keyword) {
        CHEST_KEYWORDS.add(keyword.toLowerCase());
        ChestLootFabric.LOGGER.info("Added chest keyword: {}", keyword);
    }

    /**
     * Registers the loot table modification event
     */
    public static void register() {
        // Runs for every loot table as it loads. Only tables passing isChestLootTable change, and
        // they get one extra pool; their existing pools are not touched here.
        LootTableEvents.MODIFY.register((resourceManager, lootManager, id, tableBuilder, source) -> {
            // Check if mod is enabled first
            if (!ModConfig.isEnabled()) {
                // ModConfig.isEnabled is read on each event, so a change only affects tables
                // loaded after it.
                return;
            }

            // Check if current loot table is a chest loot table
            if (isChestLootTable(id)) {
                ChestLootFabric.LOGGER.debug("Modifying loot table: {}", id);

                // Get all registered items
                List<class_1792> allItems = getAllRegisteredItems();

                // Filter items based on configuration
                allItems = filterItems(allItems);

                // When every item is filtered out, the table is left unchanged rather than given
                // an empty pool.
                if (allItems.isEmpty()) {
                    ChestLootFabric.LOGGER.warn("No items available to add to loot table");
                    return;
                }

                // Create pool builder with configured settings
                class_55.class_56 poolBuilder = class_55.method_347()
                        .method_352(class_5662.method_32462(
                                ModConfig.getMinItemsPerChest(),
                                ModConfig.getMaxItemsPerChest()))
                        .method_35509(class_5662.method_32462(0.0F, 2.0F));

                // Add random selection of items with weighted distribution
                int maxItems = Math.min(ModConfig.getMaxItemsPerPool(), allItems.size());
                // maxItems is capped at the filtered size. getRandomItems therefore returns the
                // whole list in registry order once maxItemsPerPool reaches that size. A setting
                // of 50 with 1,200 items picks 50 at random.
                List<class_1792> selectedItems = getRandomItems(allItems, maxItems);

                ChestLootFabric.LOGGER.debug("Adding {} random items to loot table {}", selectedItems.size(), id);

                for (class_1792 item : selectedItems) {
                    // Skip air and null entries
                    if (item == class_1802.field_8162 || item == null) {
                        continue;
                    }

                    // Calculate item weight based on rarity or predefined weights
                    int weight = (int) Math.max(1, getItemWeight(item));

                    // Add the item to the loot pool with some randomization in count
                    int maxStackSize = item.method_7882();
                    // Weights are truncated to int and floored at 1. maxCount is min(3, max stack
                    // size), e.g. 1 for a stack size of 1 and 3 for 64. The count is drawn once
                    // per entry while the table is modified.
                    int maxCount = Math.min(3, maxStackSize);
                    int count = RANDOM.method_39332(1, maxCount);

                    poolBuilder.method_351(class_77.method_411(item)
                            .method_437(weight)
                            .method_438(class_141.method_621(class_44.method_32448(count))));
                }

                // Add the modified pool to the loot table
                tableBuilder.pool(poolBuilder.method_355());

                ChestLootFabric.LOGGER.info("Successfully modified loot table: {}", id);
            }
        });

        ChestLootFabric.LOGGER.info("Registered loot table modification event");
    }

    /**
     * Checks if a loot table is a chest-like loot table
     */
    private static boolean isChestLootTable(class_2960 id) {
        // Lowercased so keyword matching ignores case. The list check below compares the
        // identifier exactly.
        String path = id.method_12832().toLowerCase();

        // Check against known chest loot tables
        if (CHEST_LOOT_TABLES.contains(id)) {
            // Listed tables match before the exclusions, so an explicitly added table is modified
            // even if its path contains "blocks/".
            return true;
        }

        // Check for chest-like keywords, but exclude certain entity and other non-chest categories
        if (path.contains("entities/") ||
                path.contains("blocks/") ||
                path.contains("gameplay/") ||
                path.contains("archaeology/") ||
                path.contains("fishing/") ||
                path.contains("recipes/") ||
                path.contains("advancements/")) {
            // These substrings may appear anywhere in the path, not only as its prefix.
            return false;
        }

        // Check for chest-like keywords
        for (String keyword : CHEST_KEYWORDS) {
            // Plain substring match: any path containing "loot", "chest" or another keyword
            // qualifies.
            if (path.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets all registered items from the game
     */
    private static List<class_1792> getAllRegisteredItems() {
        // A new list of the whole item registry is built for every chest table modified.
        List<class_1792> items = new ArrayList<>();

        // Add all items from the registry
        class_7923.field_41178.forEach(items::add);

        return items;
    }

    /**
     * Filters items based on mod configuration
     */
    private static List<class_1792> filterItems(List<class_1792> allItems) {
        List<class_1792> filtered = new ArrayList<>();

        for (class_1792 item : allItems) {
            // Skip air
            if (item == class_1802.field_8162) {
                continue;
            }

            // Check blacklist if enabled
            if (ModConfig.excludeBlacklisted() && ItemBlacklist.isBlacklisted(item)) {
                continue;
            }

            // Check if we should include modded items
            if (!ModConfig.includeModItems()) {
                // Simple check - vanilla items use "minecraft" namespace
                class_2960 itemId = class_7923.field_41178.method_10221(item);
                // Items with a null identifier are kept; only a non-"minecraft" namespace excludes
                // an item.
                if (itemId != null && !itemId.method_12836().equals("minecraft")) {
                    continue;
                }
            }

            filtered.add(item);
        }

        ChestLootFabric.LOGGER.debug("Filtered items: {}/{}", filtered.size(), allItems.size());
        return filtered;
    }

    /**
     * Gets a random selection of items from a list without replacement
     */
    private static List<class_1792> getRandomItems(List<class_1792> allItems, int count) {
        // A zero or negative count yields an empty list, because the loop below never runs.
        List<class_1792> randomItems = new ArrayList<>();

        // If there are no items, return empty list
        if (allItems.isEmpty()) {
            return randomItems;
        }

        // If requested count is greater than available items, return all items
        if (count >= allItems.size()) {
            // The copy keeps registry order; nothing is shuffled when every item is returned.
            return new ArrayList<>(allItems);
        }

        // Create a copy of the list to avoid modifying the original
        List<class_1792> tempList = new ArrayList<>(allItems);

        // Select random items without replacement
        for (int i = 0; i < count && !tempList.isEmpty(); i++) {
            // Select a random item
            int index = RANDOM.method_43048(tempList.size());
            // Removing the pick from the copy means no item can be chosen twice.
            class_1792 item = tempList.remove(index);
            randomItems.add(item);
        }

        return randomItems;
    }

    /**
     * Assigns a weight to an item based on its type and rarity
     */
    private static double getItemWeight(class_1792 item) {
        // Get the item ID
        class_2960 itemId = class_7923.field_41178.method_10221(item);

        // Default weight
        if (itemId == null) {
            return ModConfig.getNormalItemWeight();
        }

        // Checks run in order: namespace first, then rare words, then common words. The first
        // match wins.
        String path = itemId.method_12832();
        String namespace = itemId.method_12836();

        // Modded items get lower weight to ensure vanilla items are more common
        if (!namespace.equals("minecraft")) {
            // Applied before any name check, so a modded diamond item is not rare. A normal weight
            // of 3 gives 1.5, which register truncates to 1. A normal weight of 1 gives 0.5, which
            // is floored to 1.
            return ModConfig.getNormalItemWeight() * 0.5;
        }

        // Rare items (valuable vanilla items)
        if (path.contains("netherite") ||
                path.contains("diamond") ||
                path.contains("emerald") ||
                path.contains("ender") ||
                path.contains("shulker") ||
                path.contains("elytra") ||
                path.contains("beacon") ||
                path.contains("totem") ||
                path.contains("nether_star") ||
                path.contains("enchanted_golden_apple") ||
                path.contains("heart_of_the_sea") ||
                path.contains("nautilus_shell")) {
            // Substring matches, so any vanilla path containing one of these words is rare, even
            // if it also contains a common word.
            return ModConfig.getRareItemWeight();
        }

        // Common items
        if (path.contains("stone") ||
                path.contains("wood") ||
                path.contains("dirt") ||
                path.contains("cobblestone") ||
                path.contains("sand") ||
                path.contains("gravel") ||
                path.contains("log") ||
                path.contains("plank") ||
                path.contains("leaves") ||
                path.contains("coal") ||
                path.contains("iron_ingot") ||
                path.contains("copper_ingot")) {
            // Reached only when no rare word matched.
            return ModConfig.getCommonItemWeight();
        }

        // Default weight for other vanilla items
        return ModConfig.getNormalItemWeight();
    }
}
