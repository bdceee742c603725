// Stand-in for Minecraft 1.20.1's Random (class_5819); not the game's code.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
    public static class_5819 method_43047() {
        return new class_5819();
    }

    /** A number from min to max, both included */
    public int method_39332(int min, int max) {
        return nextInt(min, max + 1);
    }

    public int method_43048(int bound) {
        return nextInt(bound);
    }
}
