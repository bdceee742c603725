/*
 * Calls the mod's MODIFY loot-table listener with a fresh table builder per id and checks which
 * ids get a pool and how settings shape it. A mod item, othermod:ruby, is registered before the
 * game starts. ModConfig and the handler's id and keyword lists are static and shared by all
 * tests, and most changed settings are set back.
 */
package net.calveren.chestlootfabric;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.calveren.chestlootfabric.config.ModConfig;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_77;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LootTableEventHandlerTest {
    private static final class_2960 RUBY = new class_2960("othermod", "ruby");

    @BeforeAll
    static void start() throws Exception {
        // Registered as another mod would, so the pool can be checked for items outside minecraft.
        class_7923.field_41178.register(RUBY, new class_1792(64));
        Game.start();
    }

    /** Loads a loot table as the game does and returns the pools that were added */
    private static List<class_55> load(String namespace, String path) {
        class_52.class_53 tableBuilder = new class_52.class_53();
        // Resource manager, loot manager and source are null; this works while listeners read only
        // the id and builder.
        LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, new class_2960(namespace, path), tableBuilder, null);
        // Empty when no listener added a pool.
        return tableBuilder.pools;
    }

    private static Map<String, class_77> entriesById(class_55 pool) {
        Map<String, class_77> entries = new HashMap<>();
        // Keyed by the item's registry id, e.g. "minecraft:diamond"; an item listed twice keeps
        // one key.
        pool.entries().forEach(entry -> entries.put(class_7923.field_41178.method_10221(entry.item()).toString(), entry));
        return entries;
    }

    @Test
    void aChestTableGetsOneWeightedPool() {
        // Rolls run from this minimum to the default per-chest maximum of 8, hence the range of 2
        // and 8.
        ModConfig.setMinItemsPerChest(2);
        List<class_55> pools = load("minecraft", "chests/simple_dungeon");
        assertEquals(1, pools.size());
        class_55 pool = pools.get(0);
        assertEquals(new class_5662(2, 8), pool.rolls());
        assertEquals(new class_5662(0, 2), pool.bonusRolls());

        Map<String, class_77> entries = entriesById(pool);
        // 25 is every registered item, ruby included, less air and the blacklisted ones.
        assertEquals(25, entries.size());
        assertFalse(entries.containsKey("minecraft:air"));
        assertTrue(pool.entries().stream().noneMatch(entry -> ItemBlacklist.isBlacklisted(entry.item())));
        // Default weights: rare 1, common 10, plain 5, and 2 for an item of another mod.
        assertEquals(1, entries.get("minecraft:diamond").weight());
        assertEquals(10, entries.get("minecraft:cobblestone").weight());
        assertEquals(5, entries.get("minecraft:bread").weight());
        assertEquals(2, entries.get("othermod:ruby").weight());
        for (class_77 entry : pool.entries()) {
            // Each count is a constant between 1 and the smaller of 3 and the stack size, so an
            // item stacking to 1, such as elytra, gets exactly 1.
            float count = ((class_44) entry.function().count()).value();
            assertTrue(count >= 1 && count <= Math.min(3, entry.item().method_7882()), entry.toString());
        }

        ModConfig.setRareItemWeight(0.1);
        // A rare factor of 0.1 still leaves diamond at weight 1, so the weight does not drop below
        // 1.
        assertEquals(1, entriesById(load("minecraft", "chests/simple_dungeon").get(0)).get("minecraft:diamond").weight());
        ModConfig.setRareItemWeight(1.0);
    }

    @Test
    void tablesAreChosenByIdAndKeyword() {
        assertEquals(1, load("othermod", "chests/ruin_crate").size());
        assertEquals(1, load("othermod", "dungeon/supply").size());
        assertTrue(load("minecraft", "entities/zombie").isEmpty());
        assertTrue(load("minecraft", "gameplay/fishing/treasure").isEmpty());
        assertTrue(load("othermod", "archaeology/loot_site").isEmpty());
        assertTrue(load("othermod", "blocks/vault").isEmpty());
        // Only chests/ tables and the dungeon keyword pass here: even minecraft:blocks/chest gets
        // no pool.
        assertTrue(load("minecraft", "blocks/chest").isEmpty());

        LootTableEventHandler.addCustomChestLootTable(new class_2960("othermod", "blocks/vault"));
        assertEquals(1, load("othermod", "blocks/vault").size());
        assertTrue(load("othermod", "dungeon/hoard").isEmpty());
        // A keyword written "Hoard" matches the path dungeon/hoard, so case is ignored; like the
        // id above, it stays added for later tests.
        LootTableEventHandler.addChestKeyword("Hoard");
        assertEquals(1, load("othermod", "dungeon/hoard").size());
    }

    @Test
    void settingsShapeThePool() {
        ModConfig.setEnabled(false);
        assertTrue(load("minecraft", "chests/simple_dungeon").isEmpty());
        ModConfig.setEnabled(true);

        ModConfig.setMaxItemsPerPool(3);
        // The cap of 3 trims the pool to exactly 3 entries; 30 then leaves room for all 25.
        assertEquals(3, load("minecraft", "chests/simple_dungeon").get(0).entries().size());
        ModConfig.setMaxItemsPerPool(30);

        ModConfig.setIncludeModItems(false);
        assertFalse(entriesById(load("minecraft", "chests/simple_dungeon").get(0)).containsKey("othermod:ruby"));
        ModConfig.setIncludeModItems(true);

        ModConfig.setExcludeBlacklisted(false);
        assertTrue(load("minecraft", "chests/simple_dungeon").get(0).entries().stream()
                .anyMatch(entry -> ItemBlacklist.isBlacklisted(entry.item())));
        ModConfig.setExcludeBlacklisted(true);
    }
}
