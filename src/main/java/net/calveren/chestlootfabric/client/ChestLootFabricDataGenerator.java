/*
 * Data generation entry point that, when the Fabric data generator calls it, creates one pack on
 * the supplied generator and registers no providers on that pack.
 */
package net.calveren.chestlootfabric.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Client entry point for data generation
 */
@Environment(EnvType.CLIENT)
public class ChestLootFabricDataGenerator implements DataGeneratorEntrypoint {
    
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        fabricDataGenerator.createPack();
    }
}
