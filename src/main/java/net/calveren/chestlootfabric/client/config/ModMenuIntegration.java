/*
 * Builds the Mod Menu configuration screen with Cloth Config, and gives no factory at all when
 * Cloth Config is not loaded. Opening the screen reads the current values from ModConfig's static
 * getters into four categories of entries. On save, each entry's save consumer is a ModConfig
 * setter that writes the file itself, and the saving runnable writes it once more. The blacklist
 * list entry runs its rows through isValidItemId twice: while editing, to show per-cell errors,
 * and when saving, to drop invalid rows. Any exception while building yields a null screen.
 */
package net.calveren.chestlootfabric.client.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;

import net.calveren.chestlootfabric.ChestLootFabric;
import net.calveren.chestlootfabric.config.ModConfig;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;

/**
 * Integration with Mod Menu for configuration screen
 */
@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    
    /**
     * Returns null rather than a factory when Cloth Config is absent, because createConfigScreen
     * relies on its builder classes; the check is repeated every time this method is called.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Only return config screen factory if Cloth Config is available
        if (!FabricLoader.getInstance().isModLoaded("cloth-config")) {
            return null;
        }
        
        // Building is deferred until the screen is opened, so each opening reads the config values
        // that are current at that moment.
        return parent -> createConfigScreen(parent);
    }
    
    /**
     * Builds a fresh screen whose parent is the given screen; every entry is seeded from
     * ModConfig, so ModConfig.load must have run first, or the getters fail on the null config
     * data and the catch below returns null.
     */
    private class_437 createConfigScreen(class_437 parent) {
        // Everything below sits in one try, so a failure in any builder call or ModConfig getter
        // ends in the logged null return instead of propagating to Mod Menu.
        try {
            // Create the main config builder
            ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43471("title.chestlootfabric.config"));
            
            // One entry builder is shared by every entry in all four categories.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();
            
            // Create the General category
            ConfigCategory general = builder.getOrCreateCategory(
                class_2561.method_43471("category.chestlootfabric.general"));
            
            // Enable Mod option
            general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option.chestlootfabric.enable_mod"),
                ModConfig.isEnabled())
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.enable_mod"))
                .setSaveConsumer(ModConfig::setEnabled)
                .build());
            
            // Min Items per Chest
            general.addEntry(entryBuilder.startIntSlider(
                class_2561.method_43471("option.chestlootfabric.min_items"),
                ModConfig.getMinItemsPerChest(), 1, 64)
                .setDefaultValue(3)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.min_items"))
                .setSaveConsumer(ModConfig::setMinItemsPerChest)
                .build());
            
            // Max Items per Chest
            general.addEntry(entryBuilder.startIntSlider(
                class_2561.method_43471("option.chestlootfabric.max_items"),
                ModConfig.getMaxItemsPerChest(), 1, 64)
                .setDefaultValue(8)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.max_items"))
                .setSaveConsumer(ModConfig::setMaxItemsPerChest)
                .build());
            
            // Max Items per Pool
            general.addEntry(entryBuilder.startIntSlider(
                class_2561.method_43471("option.chestlootfabric.max_items_per_pool"),
                ModConfig.getMaxItemsPerPool(), 1, 200)
                .setDefaultValue(30)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.max_items_per_pool"))
                .setSaveConsumer(ModConfig::setMaxItemsPerPool)
                .build());
            
            // Include Mod Items
            general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option.chestlootfabric.include_mod_items"),
                ModConfig.includeModItems())
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.include_mod_items"))
                .setSaveConsumer(ModConfig::setIncludeModItems)
                .build());
            
            // Exclude Blacklisted Items
            general.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option.chestlootfabric.exclude_blacklisted"),
                ModConfig.excludeBlacklisted())
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.exclude_blacklisted"))
                .setSaveConsumer(ModConfig::setExcludeBlacklisted)
                .build());
            
            // Create the Item Weights category
            ConfigCategory weights = builder.getOrCreateCategory(
                class_2561.method_43471("category.chestlootfabric.weights"));
            
            // Rare Item Weight
            weights.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("option.chestlootfabric.rare_item_weight"),
                ModConfig.getRareItemWeight())
                .setDefaultValue(1.0)
                .setMin(0.1)
                .setMax(10.0)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.rare_item_weight"))
                .setSaveConsumer(ModConfig::setRareItemWeight)
                .build());
            
            // Normal Item Weight
            weights.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("option.chestlootfabric.normal_item_weight"),
                ModConfig.getNormalItemWeight())
                .setDefaultValue(5.0)
                .setMin(0.1)
                .setMax(10.0)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.normal_item_weight"))
                .setSaveConsumer(ModConfig::setNormalItemWeight)
                .build());
            
            // Common Item Weight
            weights.addEntry(entryBuilder.startDoubleField(
                class_2561.method_43471("option.chestlootfabric.common_item_weight"),
                ModConfig.getCommonItemWeight())
                .setDefaultValue(10.0)
                .setMin(0.1)
                .setMax(10.0)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.common_item_weight"))
                .setSaveConsumer(ModConfig::setCommonItemWeight)
                .build());
            
            // Create the Blacklist category
            ConfigCategory blacklist = builder.getOrCreateCategory(
                class_2561.method_43471("category.chestlootfabric.blacklist"));
            
            // Custom Blacklist with validation and error handling
            List<String> currentBlacklist = ModConfig.getCustomBlacklist();
            
            // A read-only description row placed above the editable list in the Blacklist
            // category; it has no save consumer and stores nothing.
            blacklist.addEntry(entryBuilder.startTextDescription(
                class_2561.method_43471("description.chestlootfabric.blacklist_info"))
                .build());
            
            // String list entry with per-cell validation
            StringListListEntry blacklistEntry = createSafeBlacklistEntry(entryBuilder, currentBlacklist);
            // The list entry is built in a separate method so that its per-cell error supplier can
            // be attached before it joins the category.
            blacklist.addEntry(blacklistEntry);
            
            // Create the Advanced category
            ConfigCategory advanced = builder.getOrCreateCategory(
                class_2561.method_43471("category.chestlootfabric.advanced"));
            
            // Enable Logging
            advanced.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option.chestlootfabric.enable_logging"),
                ModConfig.enableLogging())
                .setDefaultValue(false)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.enable_logging"))
                .setSaveConsumer(ModConfig::setEnableLogging)
                .build());
            
            // Exclude Unobtainable Items
            advanced.addEntry(entryBuilder.startBooleanToggle(
                class_2561.method_43471("option.chestlootfabric.exclude_unobtainable"),
                ModConfig.excludeUnobtainableItems())
                .setDefaultValue(true)
                .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.exclude_unobtainable"))
                .setSaveConsumer(ModConfig::setExcludeUnobtainableItems)
                .build());
            
            // Save the config file when the screen is saved
            builder.setSavingRunnable(ModConfig::save);
            
            // Nothing reaches ModConfig until the user saves, when the save consumers and the
            // saving runnable run.
            return builder.build();
        } catch (Exception e) {
            // Logs the cause with its stack trace, then returns null as the screen.
            ChestLootFabric.LOGGER.error("Failed to create config screen", e);
            return null;
        }
    }
    
    /**
     * Create a safe blacklist entry with strict validation and error handling
     */
    private StringListListEntry createSafeBlacklistEntry(ConfigEntryBuilder entryBuilder, List<String> currentBlacklist) {
        // Rows are seeded with the list passed in, a copy from ModConfig.getCustomBlacklist; reset
        // to default gives an empty list, not the built-in list that ModConfig.createDefaultConfig
        // writes.
        StringListListEntry entry = entryBuilder.startStrList(
            class_2561.method_43471("option.chestlootfabric.custom_blacklist"),
            currentBlacklist)
            .setDefaultValue(new ArrayList<>())
            .setTooltip(class_2561.method_43471("tooltip.chestlootfabric.custom_blacklist"))
            .setSaveConsumer(newList -> {
                // Validate and filter the list before saving
                List<String> validList = new ArrayList<>();
                // Filters the edited rows: null or blank rows are dropped silently, rows that fail
                // isValidItemId are dropped with a warning, and kept rows are trimmed. For
                // example, [" minecraft:dirt ", "", "stone"] is saved as ["minecraft:dirt"], with
                // a warning about "stone".
                for (String itemId : newList) {
                    // isValidItemId trims as well, so leading or trailing spaces never make a row
                    // invalid on their own.
                    if (itemId != null && !itemId.trim().isEmpty() && isValidItemId(itemId)) {
                        validList.add(itemId.trim());
                    } else if (itemId != null && !itemId.trim().isEmpty()) {
                        // Log invalid entries but don't add them
                        ChestLootFabric.LOGGER.warn("Invalid item ID in blacklist: {}", itemId);
                    }
                }
                // setCustomBlacklist copies the list, writes the file and resyncs ItemBlacklist,
                // so the filtered list takes effect as soon as the save succeeds.
                ModConfig.setCustomBlacklist(validList);
            })
            .build();
        
        // Show an error on cells that hold an invalid item ID
        entry.setCellErrorSupplier(itemId -> {
            // Blank cells show no error, because the save consumer drops them anyway.
            if (itemId == null || itemId.trim().isEmpty()) {
                return Optional.empty(); // Allow empty entries
            }
            
            // Trimmed first, so both the check and the error text use the ID as it would be saved.
            String trimmedId = itemId.trim();
            if (!isValidItemId(trimmedId)) {
                return Optional.of(class_2561.method_43469("error.chestlootfabric.invalid_item_id", trimmedId));
            }
            
            return Optional.empty(); // Valid entry
        });
        
        // Returned with its error supplier attached; the caller adds it to the Blacklist category.
        return entry;
    }
    
    /**
     * Validate an item ID of the form namespace:path
     */
    private boolean isValidItemId(String itemId) {
        // Null or blank input is rejected before any parsing.
        if (itemId == null || itemId.trim().isEmpty()) {
            return false;
        }
        
        String trimmedId = itemId.trim();
        
        // Exceptions from the parsing below are caught, so an odd string makes this method return
        // false instead of throwing.
        try {
            // Basic format validation
            if (!trimmedId.contains(":")) {
                // An ID with no colon, such as stone, is rejected; no default namespace is filled
                // in.
                return false;
            }
            
            // The limit of 2 splits only at the first colon, so a:b:c gives namespace a and path
            // b:c, and class_2960.method_43902 is left to judge that path.
            String[] parts = trimmedId.split(":", 2);
            if (parts.length != 2) {
                return false;
            }
            
            // Each half is trimmed separately, so spaces around the colon do not affect this
            // check.
            String namespace = parts[0].trim();
            String path = parts[1].trim();
            
            // Namespace and path must not be empty
            if (namespace.isEmpty() || path.isEmpty()) {
                // Rejects IDs with an empty half, as in minecraft: or :dirt.
                return false;
            }
            
            // Try to parse as an identifier to ensure it's valid
            class_2960 id = class_2960.method_43902(namespace, path);
            // A non-null result counts as valid; if method_43902 throws instead, the catch below
            // turns that into false.
            return id != null;
        } catch (Exception e) {
            // The failure is logged and reported as invalid, so the cell shows its error and the
            // save consumer drops the row.
            ChestLootFabric.LOGGER.warn("Failed to parse item ID: {}", itemId, e);
            return false;
        }
    }
}
