/*
 * Holds the mod's settings in one static ConfigData, loaded from chestlootfabric.json in the
 * loader's config directory and written back as pretty-printed JSON through Gson. load, reached
 * through init, must run before any getter or setter, since every one of them dereferences
 * configData. Every setter and blacklist mutator saves at once, and each successful save, like
 * each load, rebuilds ItemBlacklist's custom entries from customBlacklist. A missing or unreadable
 * file is replaced by defaults plus a built-in blacklist, which are written to disk right away.
 */
package net.calveren.chestlootfabric.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.calveren.chestlootfabric.ChestLootFabric;
import net.calveren.chestlootfabric.ItemBlacklist;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public class ModConfig {
    /**
     * Pretty printing keeps the written file readable when edited by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The path is fixed when the class initializes; load and save both use this one file.
     */
    private static final File CONFIG_FILE = new File(
        FabricLoader.getInstance().getConfigDir().toFile(),
        "chestlootfabric.json"
    );
    
    /**
     * Null until load runs; load and createDefaultConfig each replace the whole object rather than
     * changing it field by field.
     */
    private static ConfigData configData;
    
    /**
     * Field names double as JSON keys; Gson creates the object through the implicit no-arg
     * constructor, so any key missing from the file keeps the initial value given below.
     */
    public static class ConfigData {
        // General settings
        public boolean enableMod = true;
        public int minItemsPerChest = 1;
        public int maxItemsPerChest = 8;
        public int maxItemsPerPool = 30;
        public boolean includeModItems = true;
        public boolean excludeBlacklisted = true;
        
        // Item weights
        public double rareItemWeight = 1.0;
        public double normalItemWeight = 5.0;
        public double commonItemWeight = 10.0;
        
        // Blacklist settings
        public List<String> customBlacklist = new ArrayList<>();
        
        // Advanced settings
        public boolean enableLogging = false;
        public boolean excludeUnobtainableItems = true;
        public int blacklistUpdateInterval = 6000; // 5 minutes in ticks
    }
    
    /**
     * Startup entry point; it does nothing beyond load.
     */
    public static void init() {
        load();
    }
    
    /**
     * On success the file's values replace configData wholesale; on a missing file or a read or
     * parse failure, defaults are created and written over the file. In both cases the custom
     * blacklist is synced at the end.
     */
    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // A top-level value that is not a JSON object throws IllegalStateException here,
                // which the catch handles the same way as malformed JSON.
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                configData = GSON.fromJson(json, ConfigData.class);
                ChestLootFabric.LOGGER.info("Loaded Chest Loot Fabric config from file");
            } catch (IOException | JsonParseException | IllegalStateException e) {
                ChestLootFabric.LOGGER.error("Failed to load config", e);
                // The unreadable file is overwritten by the defaults, so its earlier contents are
                // lost.
                createDefaultConfig();
            }
        } else {
            createDefaultConfig();
        }
        
        // Apply the config after loading
        syncCustomBlacklist();
    }
    
    /**
     * FileWriter truncates the file before writing; if writing fails, the in-memory values stay
     * changed but ItemBlacklist is not resynced, because the sync sits inside the try.
     */
    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(configData, writer);
            ChestLootFabric.LOGGER.info("Saved Chest Loot Fabric config to file");
            
            // Sync the custom blacklist to ItemBlacklist after saving
            syncCustomBlacklist();
        } catch (IOException e) {
            ChestLootFabric.LOGGER.error("Failed to save config", e);
        }
    }
    
    /**
     * Resets every setting to its initial value and seeds the blacklist, then saves; that save
     * syncs ItemBlacklist, and load syncs it once more afterwards.
     */
    private static void createDefaultConfig() {
        configData = new ConfigData();
        
        // Add default blacklisted items (technical and debug items)
        configData.customBlacklist.add("minecraft:bedrock");
        configData.customBlacklist.add("minecraft:command_block");
        configData.customBlacklist.add("minecraft:barrier");
        configData.customBlacklist.add("minecraft:chain_command_block");
        configData.customBlacklist.add("minecraft:repeating_command_block");
        configData.customBlacklist.add("minecraft:structure_block");
        configData.customBlacklist.add("minecraft:jigsaw");
        configData.customBlacklist.add("minecraft:debug_stick");
        configData.customBlacklist.add("minecraft:light");
        configData.customBlacklist.add("minecraft:structure_void");
        configData.customBlacklist.add("minecraft:spawner");
        configData.customBlacklist.add("minecraft:end_portal_frame");
        configData.customBlacklist.add("minecraft:end_portal");
        configData.customBlacklist.add("minecraft:end_gateway");
        configData.customBlacklist.add("minecraft:dragon_egg");
        configData.customBlacklist.add("minecraft:command_block_minecart");
        configData.customBlacklist.add("minecraft:knowledge_book");
        configData.customBlacklist.add("minecraft:filled_map");
        
        save();
    }
    
    /**
     * Synchronize the custom blacklist from config to ItemBlacklist
     */
    private static void syncCustomBlacklist() {
        // Clear existing custom additions
        ItemBlacklist.clearCustomBlacklist();
        
        // Add all items from config
        for (String itemId : configData.customBlacklist) {
            // Each ID is parsed inside its own try, so one bad entry is logged and skipped without
            // stopping the rest.
            try {
                // This split has no limit, so only IDs with exactly one colon are added:
                // minecraft:dirt gives two parts, while a:b:c gives three and is logged as badly
                // formatted.
                String[] parts = itemId.split(":");
                if (parts.length == 2) {
                    class_2960 identifier = class_2960.method_43902(parts[0], parts[1]);
                    ItemBlacklist.addCustomBlacklisted(identifier);
                } else {
                    ChestLootFabric.LOGGER.warn("Invalid custom blacklist item ID format: {}", itemId);
                }
            } catch (Exception e) {
                ChestLootFabric.LOGGER.warn("Failed to parse custom blacklist item ID: {}", itemId, e);
            }
        }
    }
    
    // Getters
    public static boolean isEnabled() { return configData.enableMod; }
    /**
     * Getters read configData directly and fail if load has not run; only getCustomBlacklist
     * returns a copy.
     */
    public static int getMinItemsPerChest() { return configData.minItemsPerChest; }
    public static int getMaxItemsPerChest() { return configData.maxItemsPerChest; }
    public static int getMaxItemsPerPool() { return configData.maxItemsPerPool; }
    public static boolean includeModItems() { return configData.includeModItems; }
    public static boolean excludeBlacklisted() { return configData.excludeBlacklisted; }
    
    public static double getRareItemWeight() { return configData.rareItemWeight; }
    public static double getNormalItemWeight() { return configData.normalItemWeight; }
    public static double getCommonItemWeight() { return configData.commonItemWeight; }
    
    public static boolean enableLogging() { return configData.enableLogging; }
    public static boolean excludeUnobtainableItems() { return configData.excludeUnobtainableItems; }
    public static int getBlacklistUpdateInterval() { return configData.blacklistUpdateInterval; }
    
    /**
     * Returns a copy, so callers such as the config screen can edit it without touching the stored
     * list.
     */
    public static List<String> getCustomBlacklist() { return new ArrayList<>(configData.customBlacklist); }
    
    // Blacklist management methods
    public static void addToCustomBlacklist(String itemId) {
        // The match is exact and case-sensitive; a duplicate is skipped, and in that case nothing
        // is saved.
        if (!configData.customBlacklist.contains(itemId)) {
            configData.customBlacklist.add(itemId);
            save();
        }
    }
    
    public static void removeFromCustomBlacklist(String itemId) {
        // Removes only the first matching entry, and saves even when nothing was removed.
        configData.customBlacklist.remove(itemId);
        save();
    }
    
    public static void setCustomBlacklist(List<String> blacklist) {
        // Stores a copy, so later changes to the caller's list do not reach the config.
        configData.customBlacklist = new ArrayList<>(blacklist);
        save();
    }
    
    public static void clearCustomBlacklist() {
        // The save that follows also clears ItemBlacklist's custom entries through the sync.
        configData.customBlacklist.clear();
        save();
    }
    
    // Setters (for GUI configuration)
    public static void setEnabled(boolean value) { configData.enableMod = value; save(); }
    /**
     * Each setter stores the value as given and writes the whole file immediately, so changing
     * several values costs one file write each.
     */
    public static void setMinItemsPerChest(int value) { configData.minItemsPerChest = value; save(); }
    public static void setMaxItemsPerChest(int value) { configData.maxItemsPerChest = value; save(); }
    public static void setMaxItemsPerPool(int value) { configData.maxItemsPerPool = value; save(); }
    public static void setIncludeModItems(boolean value) { configData.includeModItems = value; save(); }
    public static void setExcludeBlacklisted(boolean value) { configData.excludeBlacklisted = value; save(); }
    
    /**
     * Weights are stored without checks; the config screen's fields limit them to between 0.1 and
     * 10.0.
     */
    public static void setRareItemWeight(double value) { configData.rareItemWeight = value; save(); }
    public static void setNormalItemWeight(double value) { configData.normalItemWeight = value; save(); }
    public static void setCommonItemWeight(double value) { configData.commonItemWeight = value; save(); }
    
    public static void setEnableLogging(boolean value) { configData.enableLogging = value; save(); }
    public static void setExcludeUnobtainableItems(boolean value) { configData.excludeUnobtainableItems = value; save(); }
    public static void setBlacklistUpdateInterval(int value) { configData.blacklistUpdateInterval = value; save(); }
}
