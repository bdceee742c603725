/*
 * Starts the game once with no settings file, then checks the mod's settings and blacklist: the
 * defaults a first start writes, a player's file with bad ids dropped, a broken file falling back
 * to defaults, blacklist edits that save the file and reach ItemBlacklist, the id rules and the
 * data generator. Tests rewrite the shared file and static state, so the first start's results are
 * kept in the two fields.
 */
package net.calveren.chestlootfabric;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Set;

import net.calveren.chestlootfabric.config.ModConfig;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChestLootFabricTest {
    private static String written;
    private static Set<class_2960> blacklisted;

    @BeforeAll
    static void start() throws Exception {
        // Game.start deletes the settings file first, so this run is a first start and the mod
        // writes its defaults.
        Game.start();
        written = Files.readString(Game.SETTINGS);
        // Taken here, before any test clears the blacklist, so this snapshot does not depend on
        // test order.
        blacklisted = ItemBlacklist.getAllBlacklistedItems();
    }

    @Test
    void firstStartWritesTheDefaultBlacklist() {
        var blacklist = JsonParser.parseString(written).getAsJsonObject().getAsJsonArray("customBlacklist");
        assertEquals(18, blacklist.size());
        // The file and the loaded set both hold 18 ids, so what is written and what is in memory
        // agree.
        assertEquals(18, blacklisted.size());
        assertTrue(blacklisted.contains(new class_2960("minecraft", "bedrock")));
        assertTrue(blacklist.toString().contains("\"minecraft:knowledge_book\""));
    }

    @Test
    void settingsThatAPlayerWroteAreRead() throws Exception {
        // Two valid ids sit beside "not an id" (a space, no namespace) and "Bad:Id" (upper case);
        // maxItemsPerChest is left out.
        Files.writeString(Game.SETTINGS, "{\"enableMod\": false, \"maxItemsPerPool\": 5, \"rareItemWeight\": 2.5,"
                + " \"customBlacklist\": [\"minecraft:diamond\", \"not an id\", \"Bad:Id\", \"othermod:ruby\"]}");
        ModConfig.load();
        assertFalse(ModConfig.isEnabled());
        assertEquals(5, ModConfig.getMaxItemsPerPool());
        assertEquals(2.5, ModConfig.getRareItemWeight());
        // The absent key reads as 8, the default.
        assertEquals(8, ModConfig.getMaxItemsPerChest());
        assertEquals(Set.of(new class_2960("minecraft", "diamond"), new class_2960("othermod", "ruby")),
                ItemBlacklist.getCustomBlacklist());

        // Cut-off JSON cannot be parsed; the load then gives the default enabled flag and the 18
        // default ids.
        Files.writeString(Game.SETTINGS, "{\"enableMod\": ");
        ModConfig.load();
        assertTrue(ModConfig.isEnabled());
        assertEquals(18, ModConfig.getCustomBlacklist().size());
    }

    @Test
    void blacklistCallsSaveTheFileAndReachItemBlacklist() throws Exception {
        ModConfig.clearCustomBlacklist();
        assertTrue(ItemBlacklist.getAllBlacklistedItems().isEmpty());
        ModConfig.addToCustomBlacklist("minecraft:apple");
        // Adding writes the file at once, with no separate save call.
        assertTrue(Files.readString(Game.SETTINGS).contains("minecraft:apple"));
        assertTrue(ItemBlacklist.isCustomBlacklisted(ItemBlacklist.getItemFromId("minecraft:apple")));
        ModConfig.removeFromCustomBlacklist("minecraft:apple");
        assertFalse(Files.readString(Game.SETTINGS).contains("minecraft:apple"));
        assertFalse(ItemBlacklist.isBlacklisted(ItemBlacklist.getItemFromId("minecraft:apple")));
    }

    @Test
    void itemBlacklistRules() {
        class_2960 egg = new class_2960("minecraft", "egg");
        ItemBlacklist.clearCustomBlacklist();
        ItemBlacklist.addCustomBlacklisted(egg);
        assertTrue(ItemBlacklist.isBlacklisted(class_7923.field_41178.method_10223(egg)));
        ItemBlacklist.removeCustomBlacklisted(egg);
        assertFalse(ItemBlacklist.isBlacklisted(class_7923.field_41178.method_10223(egg)));
        ItemBlacklist.addCustomBlacklistedItems(Set.of(egg, new class_2960("minecraft", "saddle")));
        ItemBlacklist.clearCustomBlacklist();
        assertTrue(ItemBlacklist.getAllBlacklistedItems().isEmpty());

        assertTrue(ItemBlacklist.isValidItemId("minecraft:iron_sword"));
        // Null, blank, no namespace, two colons, and upper case with a space are all rejected;
        // each id is the failure message.
        for (String invalid : new String[] {null, " ", "iron_sword", "minecraft:iron:sword", "minecraft:Iron Sword"}) {
            assertFalse(ItemBlacklist.isValidItemId(invalid), invalid);
        }
        assertSame(class_7923.field_41178.method_10223(egg), ItemBlacklist.getItemFromId("minecraft:egg"));
        // An id without a namespace gives null rather than a minecraft item.
        assertNull(ItemBlacklist.getItemFromId("egg"));
    }

    @Test
    void dataGeneratorMakesItsPack() {
        FabricDataGenerator generator = new FabricDataGenerator();
        FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)
                .forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
        assertEquals(1, generator.packs.size());
    }
}
