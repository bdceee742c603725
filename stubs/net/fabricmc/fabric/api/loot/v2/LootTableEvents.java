// Stand-in for Fabric API's LootTableEvents (loot v2): the MODIFY event only; not Fabric's code.
package net.fabricmc.fabric.api.loot.v2;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2960;
import net.minecraft.class_52;

public final class LootTableEvents {
    public static final Event<Modify> MODIFY = new Event<>(listeners ->
            (resourceManager, lootManager, id, tableBuilder, source) -> {
                for (Modify listener : listeners) {
                    listener.modifyLootTable(resourceManager, lootManager, id, tableBuilder, source);
                }
            });

    /** Called as a loot table loads; the resource manager, loot manager and source are plain placeholders here */
    @FunctionalInterface
    public interface Modify {
        void modifyLootTable(Object resourceManager, Object lootManager, class_2960 id,
                class_52.class_53 tableBuilder, Object source);
    }
}
