// Stand-in for Cloth Config's StringListListEntry: a list of text cells, each with its error; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui.entries;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.class_2561;

public class StringListListEntry extends AbstractConfigListEntry<List<String>> {
    private Function<String, Optional<class_2561>> cellErrorSupplier = cell -> Optional.empty();

    public StringListListEntry(class_2561 label, List<String> value) {
        super(label, value);
    }

    public void setCellErrorSupplier(Function<String, Optional<class_2561>> cellErrorSupplier) {
        this.cellErrorSupplier = cellErrorSupplier;
    }

    /** The error shown beside a cell, if any */
    public Optional<class_2561> getCellError(String cell) {
        return cellErrorSupplier.apply(cell);
    }
}
