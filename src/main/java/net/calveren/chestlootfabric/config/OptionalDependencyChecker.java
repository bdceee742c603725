package net.calveren.chestlootfabric.config;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Utility class to check for optional dependencies
 */
public class OptionalDependencyChecker {
    
    /**
     * Check if Mod Menu is available
     */
    public static boolean isModMenuAvailable() {
        return FabricLoader.getInstance().isModLoaded("modmenu");
    }
    
    /**
     * Check if Cloth Config is available
     */
    public static boolean isClothConfigAvailable() {
        return FabricLoader.getInstance().isModLoaded("cloth-config");
    }
    
    /**
     * Check if both Mod Menu and Cloth Config are available (required for config screen)
     */
    public static boolean canUseConfigScreen() {
        // Both are needed, because Mod Menu lists the screen and Cloth Config builds it. If either
        // is missing, there is no config screen.
        return isModMenuAvailable() && isClothConfigAvailable();
    }
}
