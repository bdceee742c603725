// Stand-in for the Minecraft 1.20.1 client as Fabric Loader, Fabric API and Mod Menu start it: it runs the mod's
// entrypoints, loads the loot tables named in its arguments, and opens the mod's settings screen; not the game's code.
package net.minecraft.client.main;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.loot.v2.LootTableEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7923;

public class Main {
    /** Arguments: the ids of the loot tables to load, such as minecraft:chests/simple_dungeon */
    public static void main(String[] args) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();

        if (System.getProperty("fabric-api.datagen") != null) {
            FabricDataGenerator generator = new FabricDataGenerator();
            for (DataGeneratorEntrypoint entrypoint : loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                entrypoint.onInitializeDataGenerator(generator);
            }
            System.out.println("Data generation: " + generator.packs.size() + " pack(s) made, with no providers to run");
            return;
        }

        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        for (String modId : loader.getAllModIds()) {
            // Only en_us text is read, from the classpath; the game loads the selected language
            // through resource packs.
            InputStream language = Main.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
            if (language != null) {
                try (Reader reader = new InputStreamReader(language, StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(text -> class_2561.LANGUAGE.put(text.getKey(), text.getValue().getAsString()));
                }
            }
        }

        for (String arg : args) {
            String[] parts = arg.split(":", 2);
            class_2960 id = parts.length == 2 ? new class_2960(parts[0], parts[1]) : new class_2960("minecraft", arg);
            // The builder starts empty, so only pools that mod listeners add are printed; Fabric
            // API hands listeners a builder already holding the table's own pools.
            class_52.class_53 tableBuilder = new class_52.class_53();
            // The resource manager, loot manager and table source are null here, where the game
            // passes real ones, so a listener that uses them gets null.
            LootTableEvents.MODIFY.invoker().modifyLootTable(null, null, id, tableBuilder, null);

            System.out.println("Loot table " + id + (tableBuilder.pools.isEmpty() ? ": nothing added" : ":"));
            for (class_55 pool : tableBuilder.pools) {
                System.out.println("  pool: rolls " + pool.rolls() + ", bonus rolls " + pool.bonusRolls()
                        + ", " + pool.entries().size() + " entries");
                for (class_77 entry : pool.entries()) {
                    System.out.println("    " + class_7923.field_41178.method_10221(entry.item())
                            + " weight " + entry.weight() + " count " + entry.function().count());
                }
            }
        }

        for (ModMenuApi modMenu : loader.getEntrypoints("modmenu", ModMenuApi.class)) {
            ConfigScreenFactory<?> factory = modMenu.getModConfigScreenFactory();
            // Mod Menu passes the parent screen to create; this stub passes null.
            if (factory == null || !(factory.create(null) instanceof ClothConfigScreen screen)) {
                System.out.println("Config screen not available");
                continue;
            }
            System.out.println("Config screen: " + screen.title);
            for (ConfigCategory category : screen.categories) {
                System.out.println("  [" + category.name + "]");
                for (AbstractConfigListEntry<?> entry : category.entries) {
                    if (entry instanceof StringListListEntry list) {
                        System.out.println("    " + entry.label + ":");
                        for (String cell : list.value) {
                            System.out.println("      " + cell
                                    + list.getCellError(cell).map(error -> "  <- " + error).orElse(""));
                        }
                    } else {
                        System.out.println("    " + entry.label + (entry.value == null ? "" : ": " + entry.value));
                    }
                }
            }
        }
    }
}
