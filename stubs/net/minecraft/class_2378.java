// Stand-in for Minecraft 1.20.1's Registry (class_2378): ids and entries in the order registered; not the game's code.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    /** Registers an entry, as the game does for its own and other mods do for theirs */
    public <V extends T> V register(class_2960 id, V entry) {
        entries.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    /** The id of an entry, null when it is not registered */
    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /** The entry of an id, null when none is registered */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
