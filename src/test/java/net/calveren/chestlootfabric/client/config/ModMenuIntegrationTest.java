/*
 * Opens the mod's settings screen through its "modmenu" entrypoint and checks that it shows the
 * current ModConfig values, that Save writes them back to ModConfig, ItemBlacklist and the file,
 * that blacklist cells report bad ids, and that without Cloth Config no screen is offered.
 */
package net.calveren.chestlootfabric.client.config;

import static org.junit.jupiter.api.Assertions.*;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import net.calveren.chestlootfabric.Game;
import net.calveren.chestlootfabric.ItemBlacklist;
import net.calveren.chestlootfabric.config.ModConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ModMenuIntegrationTest {
    /**
     * What the first start printed; the first test reads a settings dump from it.
     */
    private static String printed;

    @BeforeAll
    static void start() throws Exception {
        printed = Game.start();
    }

    private static ModMenuApi modMenu() {
        // Each call creates a new instance of the first class listed under "modmenu".
        return FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
    }

    private static ClothConfigScreen open() {
        // A null parent means opening with no screen behind it.
        return (ClothConfigScreen) modMenu().getModConfigScreenFactory().create(null);
    }

    /** The entry of a category labelled with the given text */
    @SuppressWarnings("unchecked")
    private static <T> AbstractConfigListEntry<T> entry(ClothConfigScreen screen, int category, String label) {
        for (AbstractConfigListEntry<?> entry : screen.categories.get(category).entries) {
            // Matches the shown text, so an untranslated label shows as its key and is not found.
            if (entry.label.toString().equals(label)) {
                return (AbstractConfigListEntry<T>) entry;
            }
        }
        throw new AssertionError("No entry " + label);
    }

    @Test
    void theScreenShowsTheCurrentSettings() {
        ModConfig.setMaxItemsPerPool(12);
        ClothConfigScreen screen = open();
        assertEquals("Chest Loot Fabric Settings", screen.title.toString());
        // The entry lookups below index categories in this order, 0 being General.
        assertEquals(List.of("General", "Item Weights", "Blacklist", "Advanced"),
                screen.categories.stream().map(category -> category.name.toString()).toList());
        assertEquals(12, entry(screen, 0, "Max Items per Pool").value);
        AbstractConfigListEntry<Double> common = entry(screen, 1, "Common Item Weight");
        // The default must not exceed the entry's maximum; the message shows the default.
        assertTrue(common.defaultValue <= common.max, common.defaultValue.toString());
        assertEquals(ModConfig.getCustomBlacklist(), entry(screen, 2, "Blacklisted Items").value);
        // The start prints each category and its labels with their values, indented, in the loaded
        // language; no raw translation key may appear.
        assertTrue(printed.contains("  [Item Weights]\n    Rare Item Weight: 1.0"), printed);
        assertFalse(printed.contains("chestlootfabric."), printed);
    }

    @Test
    void savingWritesTheSettings() throws Exception {
        ClothConfigScreen screen = open();
        // Setting value stands for a player's edit; saveAll then runs each entry's save consumer
        // and the saving runnable.
        entry(screen, 0, "Enable Mod").value = false;
        entry(screen, 1, "Common Item Weight").value = 7.5;
        // A leading space, an invalid id and a blank cell: only the trimmed valid id is kept, in
        // ModConfig, ItemBlacklist and the file.
        entry(screen, 2, "Blacklisted Items").value = new ArrayList<>(List.of(" minecraft:apple", "not an id", " "));
        screen.saveAll();

        assertFalse(ModConfig.isEnabled());
        assertEquals(7.5, ModConfig.getCommonItemWeight());
        assertEquals(List.of("minecraft:apple"), ModConfig.getCustomBlacklist());
        assertEquals(Set.of(new class_2960("minecraft", "apple")), ItemBlacklist.getAllBlacklistedItems());
        String written = Files.readString(Game.SETTINGS);
        assertTrue(written.contains("\"enableMod\": false") && !written.contains("not an id"), written);
    }

    @Test
    void anInvalidCellShowsAnError() {
        StringListListEntry blacklist = (StringListListEntry) open().categories.get(2).entries.get(1);
        // Errors show the cell trimmed, and upper case is invalid; a blank cell has no error, as
        // blank cells are dropped on save.
        assertEquals("Invalid item ID: not an id", blacklist.getCellError(" not an id ").orElseThrow().toString());
        assertEquals("Invalid item ID: minecraft:Apple", blacklist.getCellError("minecraft:Apple").orElseThrow().toString());
        assertEquals(Optional.empty(), blacklist.getCellError("minecraft:apple"));
        assertEquals(Optional.empty(), blacklist.getCellError("  "));
    }

    @Test
    void withoutClothConfigThereIsNoScreen() throws Exception {
        // Taking cloth-config out of the loader's mod set makes it absent; the finally puts it
        // back for the other tests.
        FabricLoader.getInstance().getAllModIds().remove("cloth-config");
        try {
            assertNull(modMenu().getModConfigScreenFactory());
            assertTrue(Game.start().contains("Config screen not available"));
        } finally {
            FabricLoader.getInstance().getAllModIds().add("cloth-config");
        }
    }
}
