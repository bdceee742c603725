package net.calveren.chestlootfabric;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * All state is static and shared by every caller. Sets hold identifiers, not items, so lookups go
 * through the item registry.
 */
public class ItemBlacklist {

    // Default blacklisted items
    private static final Set<class_2960> DEFAULT_BLACKLISTED_ITEMS = new HashSet<>();

    // User-defined blacklisted items
    private static final Set<class_2960> CUSTOM_BLACKLISTED_ITEMS = new HashSet<>();

    // Combined blacklist
    private static final Set<class_2960> ALL_BLACKLISTED_ITEMS = new HashSet<>();

    static {
        // Initialize the default blacklist
        initializeDefaultBlacklist();
        // Runs once, when the class is first used, so the combined set starts out as the union of
        // the default and custom sets.
        updateCombinedBlacklist();
    }

    private static void initializeDefaultBlacklist() {
        // No items are blacklisted by default
    }

    private static void addToDefaultBlacklist(String namespace, String path) {
        DEFAULT_BLACKLISTED_ITEMS.add(class_2960.method_43902(namespace, path));
    }

    /**
     * Updates the combined blacklist from default and custom blacklists
     */
    private static void updateCombinedBlacklist() {
        // Rebuilds ALL_BLACKLISTED_ITEMS as the union of the other two sets. Every mutator calls
        // this afterwards, so isBlacklisted always reads an up-to-date union.
        ALL_BLACKLISTED_ITEMS.clear();
        ALL_BLACKLISTED_ITEMS.addAll(DEFAULT_BLACKLISTED_ITEMS);
        ALL_BLACKLISTED_ITEMS.addAll(CUSTOM_BLACKLISTED_ITEMS);
    }

    /**
     * Adds a custom item to the blacklist
     */
    public static void addCustomBlacklisted(class_2960 itemId) {
        CUSTOM_BLACKLISTED_ITEMS.add(itemId);
        updateCombinedBlacklist();
    }

    /**
     * Removes a custom item from the blacklist
     */
    public static void removeCustomBlacklisted(class_2960 itemId) {
        CUSTOM_BLACKLISTED_ITEMS.remove(itemId);
        updateCombinedBlacklist();
    }

    /**
     * Clears all custom blacklisted items
     */
    public static void clearCustomBlacklist() {
        CUSTOM_BLACKLISTED_ITEMS.clear();
        updateCombinedBlacklist();
    }

    /**
     * Gets all custom blacklisted items
     */
    public static Set<class_2960> getCustomBlacklist() {
        // Returns a copy, and so do the two getters below; changing the returned set leaves the
        // blacklist as it is.
        return new HashSet<>(CUSTOM_BLACKLISTED_ITEMS);
    }

    /**
     * Gets all default blacklisted items
     */
    public static Set<class_2960> getDefaultBlacklist() {
        return new HashSet<>(DEFAULT_BLACKLISTED_ITEMS);
    }

    /**
     * Gets all blacklisted items (default + custom)
     */
    public static Set<class_2960> getAllBlacklistedItems() {
        return new HashSet<>(ALL_BLACKLISTED_ITEMS);
    }

    /**
     * Checks if an item is blacklisted (by identifier)
     */
    public static boolean isBlacklisted(class_1792 item) {
        // null and field_8162 are never reported as blacklisted, whatever the sets hold.
        if (item == null || item == class_1802.field_8162) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && ALL_BLACKLISTED_ITEMS.contains(id);
    }

    /**
     * Checks if an item is in the default blacklist
     */
    public static boolean isDefaultBlacklisted(class_1792 item) {
        if (item == null || item == class_1802.field_8162) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && DEFAULT_BLACKLISTED_ITEMS.contains(id);
    }

    /**
     * Checks if an item is in the custom blacklist
     */
    public static boolean isCustomBlacklisted(class_1792 item) {
        if (item == null || item == class_1802.field_8162) {
            return false;
        }

        class_2960 id = class_7923.field_41178.method_10221(item);
        return id != null && CUSTOM_BLACKLISTED_ITEMS.contains(id);
    }

    /**
     * Validates if a string is a valid identifier format
     */
    public static boolean isValidItemId(String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) {
            return false;
        }

        try {
            // Needs exactly one colon. "a:b" passes, while "a:b:c" and "ab" fail. "a:" also fails,
            // because split drops the trailing empty string. Any exception thrown while building
            // the identifier yields false.
            String[] parts = itemId.split(":");
            if (parts.length != 2) {
                return false;
            }

            class_2960 id = class_2960.method_43902(parts[0], parts[1]);
            return id != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets an item from its string ID
     */
    public static class_1792 getItemFromId(String itemId) {
        // A null itemId throws inside the try, so it returns null, as a malformed string does.
        try {
            String[] parts = itemId.split(":");
            if (parts.length != 2) {
                return null;
            }

            class_2960 id = class_2960.method_43902(parts[0], parts[1]);
            return class_7923.field_41178.method_10223(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds multiple items to the custom blacklist
     */
    public static void addCustomBlacklistedItems(Set<class_2960> itemIds) {
        // The set ignores duplicates, and the union is rebuilt once for the whole batch.
        CUSTOM_BLACKLISTED_ITEMS.addAll(itemIds);
        updateCombinedBlacklist();
    }
}
