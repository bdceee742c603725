// Stand-in for Cloth Config's AbstractConfigListEntry: one entry of the screen; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class AbstractConfigListEntry<T> {
    public final class_2561 label;
    /** What the entry shows; a player's edit sets it */
    public T value;
    public T defaultValue;
    public T min;
    public T max;
    public class_2561 tooltip;
    public Consumer<T> saveConsumer;

    public AbstractConfigListEntry(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
