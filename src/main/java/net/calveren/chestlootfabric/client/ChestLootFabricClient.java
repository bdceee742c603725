/*
 * Client entry point that runs once when the client initializes; it only writes a log line through
 * the shared ChestLootFabric logger and registers nothing else.
 */
package net.calveren.chestlootfabric.client;

import net.calveren.chestlootfabric.ChestLootFabric;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side initialization for Chest Loot Fabric
 */
@Environment(EnvType.CLIENT)
public class ChestLootFabricClient implements ClientModInitializer {
    
    @Override
    public void onInitializeClient() {
        ChestLootFabric.LOGGER.info("Chest Loot Fabric Client initialized!");
    }
}
