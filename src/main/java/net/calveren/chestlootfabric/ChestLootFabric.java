/*
 * Entry point of the mod: on initialization it logs startup, calls ModConfig.init before
 * LootTableEventHandler.register so config is set up before the loot handler is hooked in, then
 * logs which optional config-screen dependencies were found.
 */
package net.calveren.chestlootfabric;

import net.calveren.chestlootfabric.config.ModConfig;
import net.calveren.chestlootfabric.config.OptionalDependencyChecker;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChestLootFabric implements ModInitializer {
    /**
     * Also serves as the logger name below.
     */
    public static final String MOD_ID = "chestlootfabric";

    // This logger is used to write text to the console and the log file.
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Chest Loot Fabric initialized!");

        // Initialize configuration system
        ModConfig.init();

        // Register loot table event handler
        LootTableEventHandler.register();

        // Check if optional dependencies are available
        checkOptionalDependencies();
    }

    /**
     * The three checks are independent, so with both dependencies present all three detection
     * messages are logged; the else branch logs only when canUseConfigScreen returns false.
     */
    private void checkOptionalDependencies() {
        if (OptionalDependencyChecker.isModMenuAvailable()) {
            LOGGER.info("ModMenu detected - config screen will be available if Cloth Config is also installed");
        }

        if (OptionalDependencyChecker.isClothConfigAvailable()) {
            LOGGER.info("Cloth Config detected");
        }

        if (OptionalDependencyChecker.canUseConfigScreen()) {
            LOGGER.info("Both ModMenu and Cloth Config detected - configuration screen will be available");
        } else {
            LOGGER.info("Configuration screen not available. Install ModMenu and Cloth Config for GUI configuration.");
        }
    }
}
