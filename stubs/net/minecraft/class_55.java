// Stand-in for Minecraft 1.20.1's LootPool (class_55) and its builder (class_56); not the game's code.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_55(class_5658 rolls, class_5658 bonusRolls, List<class_77> entries) {
    public static class_56 method_347() {
        return new class_56();
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1.0F);
        private class_5658 bonusRolls = class_44.method_32448(0.0F);
        private final List<class_77> entries = new ArrayList<>();

        public class_56 method_352(class_5658 rolls) {
            this.rolls = rolls;
            return this;
        }

        public class_56 method_35509(class_5658 bonusRolls) {
            this.bonusRolls = bonusRolls;
            return this;
        }

        public class_56 method_351(class_77 entry) {
            entries.add(entry);
            return this;
        }

        /**
         * This stub builds without checking rolls, so a null passed to method_352 goes through,
         * unlike the game's build, which throws.
         */
        public class_55 method_355() {
            return new class_55(rolls, bonusRolls, List.copyOf(entries));
        }
    }
}
