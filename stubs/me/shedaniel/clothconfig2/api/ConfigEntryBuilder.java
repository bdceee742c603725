// Stand-in for Cloth Config's ConfigEntryBuilder: one plain field builder serves every start... call; not Cloth Config's code.
package me.shedaniel.clothconfig2.api;

import java.util.List;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.StringListListEntry;
import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean, AbstractConfigListEntry<Boolean>> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value));
    }

    public FieldBuilder<Integer, AbstractConfigListEntry<Integer>> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value)).setMin(min).setMax(max);
    }

    public FieldBuilder<Double, AbstractConfigListEntry<Double>> startDoubleField(class_2561 label, double value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value));
    }

    /** A line of text with no value */
    public FieldBuilder<Void, AbstractConfigListEntry<Void>> startTextDescription(class_2561 text) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(text, null));
    }

    public FieldBuilder<List<String>, StringListListEntry> startStrList(class_2561 label, List<String> value) {
        return new FieldBuilder<>(new StringListListEntry(label, value));
    }
}
