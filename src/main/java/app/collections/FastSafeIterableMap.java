package app.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * LinkedHashMap like class, that combines fast {@link HashMap} with
 * {@link SafeIterableMap}.
 * Removal from this map is O(1). All new entries are added to the end of
 * iteration.
 *
 */
public class FastSafeIterableMap<K, V> extends SafeIterableMap<K, V> {
    /**
     * Maps each key to its linked node, which makes find and contains O(1) instead of the base
     * class's linear scan. It must hold exactly the nodes that are currently linked.
     */
    private HashMap<K, Node<K, V>> entries = new HashMap<>();

    /**
     * Checks whether a key is in the map.
     *
     * @param key The key.
     * @return True if the key is in the map, false otherwise.
     */
    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    @Override
    protected Node<K, V> find(K key) {
        return entries.get(key);
    }

    /**
     * If the specified key is not already associated with a value, associates it
     * with the given value. Otherwise, keeps the current value.
     *
     * @param key   key with which the specified value is to be associated
     * @param value value to be associated with the specified key
     * @return the previous value associated with the specified key, or {@code null}
     * if there was no mapping for the key.
     */
    @Override
    public V putIfAbsent(K key, V value) {
        Node<K, V> current = find(key);
        if (current != null) {
            return current.value;
        }
        // addEntry only links the node into the list. It must also be recorded here, or find()
        // would miss it.
        entries.put(key, addEntry(key, value));
        return null;
    }

    @Override
    public V remove(K key) {
        // super.remove locates the node through find(). The key must therefore still be in entries
        // at this point, so it is removed only afterwards.
        V removed = super.remove(key);
        entries.remove(key);
        return removed;
    }

    /**
     * Returns the {@link java.util.Map.Entry} added just before the entry of the
     * given key, or {@code null} if there is none.
     */
    public Map.Entry<K, V> getEntry(K k) {
        if (contains(k)) {
            // Returns null when k is the eldest entry.
            return entries.get(k).prev;
        }
        return null;
    }
}
