// Stand-in for Minecraft 1.20.1's Item (class_1792): only its max stack size; not the game's code.
package net.minecraft;

public class class_1792 {
    private final int maxCount;

    public class_1792(int maxCount) {
        this.maxCount = maxCount;
    }

    public int method_7882() {
        return maxCount;
    }
}
