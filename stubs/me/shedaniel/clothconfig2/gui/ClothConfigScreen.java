// Stand-in for Cloth Config's settings screen: its categories and the player's Save button; not Cloth Config's code.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final class_437 parent;
    public final class_2561 title;
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(class_437 parent, class_2561 title, List<ConfigCategory> categories, Runnable savingRunnable) {
        this.parent = parent;
        this.title = title;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** The Save button: every entry's save consumer with its value, then the saving runnable */
    public void saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.entries) {
                entry.save();
            }
        }
        if (savingRunnable != null) {
            savingRunnable.run();
        }
    }
}
