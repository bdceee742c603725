// Stand-in for Cloth Config's field builders; not Cloth Config's code.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.class_2561;

public class FieldBuilder<T, E extends AbstractConfigListEntry<T>> {
    private final E entry;

    public FieldBuilder(E entry) {
        this.entry = entry;
    }

    public FieldBuilder<T, E> setDefaultValue(T defaultValue) {
        entry.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T, E> setTooltip(class_2561 tooltip) {
        entry.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T, E> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    public FieldBuilder<T, E> setMin(T min) {
        entry.min = min;
        return this;
    }

    public FieldBuilder<T, E> setMax(T max) {
        entry.max = max;
        return this;
    }

    /**
     * Returns the entry made at the start call; Cloth Config's build() makes a new entry each
     * time.
     */
    public E build() {
        return entry;
    }
}
