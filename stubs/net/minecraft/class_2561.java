// Stand-in for Minecraft 1.20.1's Text (class_2561): translatable text in the loaded language; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** The loaded language: translation key to text */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final Object[] args;

    private class_2561(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, args);
    }

    /** The text as shown: the key itself where no text is known */
    @Override
    public String toString() {
        // The game's toString shows the text's structure, not translated text as here.
        return LANGUAGE.containsKey(key) ? String.format(LANGUAGE.get(key), args) : key;
    }
}
