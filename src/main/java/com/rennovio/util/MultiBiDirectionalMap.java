/*
 * Stores a one-to-many relation in two HashMaps, keys to value sets and values to key sets, and
 * keeps them mirror images: a pair (k, v) is in k's forward set exactly when k is in v's reverse
 * set. putSafe is the one place pairs are added and remove the one place a key's pairs leave; put,
 * putAll and clear build on them. The Map methods describe the forward map, so size counts keys
 * rather than pairs, while the value-side methods read the reverse map.
 */
package com.rennovio.util;

import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * A class used to maintain a bidirectional one to many relationship between objects.
 * Any object could serve as both Key and Value.
 * Manipulating the maintained relationship is done thru keys.
 * This is a simple HashMap with extra reverse lookup. Sets are used to make sure objects are
 * appropriately matched in forward and reverse directions respectively.
 *
 */
public class MultiBiDirectionalMap<K, V> implements Map<K, Set<V>> {
    /**
     * Map from keys to all values
     */
    private final Map<K, Set<V>> keyToValues;
    /**
     * Reverse mapping from value to keys
     */
    private final Map<V, Set<K>> valueToKeys;

    /**
     * Each supplier is created on the first putSafe. Both produce new HashSets and differ only in
     * element type.
     */
    private Supplier<Set<K>> keySetSupplier;
    private Supplier<Set<V>> valueSetSupplier;

    /**
     * Constructs an empty <tt>MultiBiDirectionalMap</tt> with the default
     * initial capacity and load factor.
     *
     */
    public MultiBiDirectionalMap() {
        keyToValues = new HashMap<>();
        valueToKeys = new HashMap<>();
    }

    /**
     * Constructs an empty <tt>MultiBiDirectionalMap</tt> with the specified
     * initial capacity and the default load factor (0.75).
     *
     * @param  initialCapacity the initial capacity.
     * @throws IllegalArgumentException if the initial capacity is negative.
     */
    public MultiBiDirectionalMap(int initialCapacity) {
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Illegal initial capacity: " + initialCapacity);
        }
        keyToValues = new HashMap<>(initialCapacity);
        valueToKeys = new HashMap<>(initialCapacity);
    }

    /**
     * Removes all of the mappings from this map.
     */
    @Override
    public void clear() {
        keyToValues.clear();
        // Both maps are cleared together so the two directions stay consistent.
        valueToKeys.clear();
    }

    /**
     * Returns <tt>true</tt> if this map contains a key.
     *
     * @param key key to check for.
     * @return <tt>true</tt> if this map contains a key.
     */
    @Override
    public boolean containsKey(Object key) {
        return keyToValues.containsKey(key);
    }

    /**
     * Returns <tt>true</tt> if this map contains a value.
     *
     * @param value value to check for.
     * @return <tt>true</tt> if this map contains a value.
     */
    @Override
    public boolean containsValue(Object value) {
        // Looks in the reverse map, so a value counts if any key maps to it, as a hash lookup
        // rather than a scan of every value set.
        return valueToKeys.containsKey(value);
    }

    /**
     * Checks the forward mapping of the key for the value.
     *
     * @param key key to look up
     * @param value value to check for
     * @return <tt>true</tt> if the value is associated with the key.
     */
    public boolean containsValueByKey(K key, V value) {
        if (!containsKey(key)) {
            return false;
        }
        return get(key).contains(value);
    }

    /**
     * Checks the reverse mapping of the value for the key.
     *
     * @param key key to check for
     * @param value value to look up
     * @return <tt>true</tt> if the key is associated with the value.
     */
    public boolean containsKeyByValue(K key, V value) {
        if (!containsValue(value)) {
            return false;
        }
        return getKeysOf(value).contains(key);
    }

    /**
     * Returns the entries of the forward mapping.
     *
     * @return the key to values entry set.
     */
    @Override
    public Set<Map.Entry<K, Set<V>>> entrySet() {
        // These are the forward map's own entries. Changing a set through them, or through get,
        // updates only the forward direction, so mutations go through put, putSafe, remove or
        // clear to keep the reverse map in step.
        return keyToValues.entrySet();
    }

    public Set<Map.Entry<K, Set<V>>> keyToValueEntrySet() {
        return entrySet();
    }

    public Set<Map.Entry<V, Set<K>>> valueToKeyEntrySet() {
        return valueToKeys.entrySet();
    }

    /**
     * Return values associated with key.
     *
     * @param key
     * @return the values of the key, or an empty set.
     */
    @Override
    public Set<V> get(Object key) {
        if (containsKey(key)) {
            // Returns the stored set itself. Unknown keys get an immutable empty set, never null,
            // unlike a plain Map.get.
            return keyToValues.get(key);
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Returns values associated with key.
     *
     * @param key
     * @return the values of the key, or an empty set.
     */
    public Set<V> getValuesOf(K key) {
        return get(key);
    }

    /**
     * Returns keys associated with value.
     *
     * @param value
     * @return the keys of the value, or an empty set.
     */
    public Set<K> getKeysOf(V value) {
        if (valueToKeys.containsKey(value)) {
            return valueToKeys.get(value);
        } else {
            return Collections.emptySet();
        }
    }

    /**
     * Returns <tt>true</tt> if this map contains no key-value mappings.
     *
     * @return <tt>true</tt> if this map contains no key-value mappings.
     */
    @Override
    public boolean isEmpty() {
        return keyToValues.isEmpty();
    }

    /**
     * Returns the number of key-value mappings in this map.
     *
     * @return the number of key-value mappings in this map.
     */
    @Override
    public int size() {
        return keyToValues.size();
    }

    /**
     * @return the number of keys in the forward mapping.
     */
    public int keyToValueSize() {
        // Counts distinct keys: with a→{1,2} and b→{2} this is 2, valueToKeySize is also 2, and
        // there are 3 pairs.
        return size();
    }

    /**
     * @return the number of values in the reverse mapping.
     */
    public int valueToKeySize() {
        return valueToKeys.size();
    }

    /**
     * Associates the value with the key in both directions.
     *
     * @param key
     * @param value
     */
    public void putSafe(K key, V value) {
        // Adds v to k's value set and k to v's key set. Both are sets, so repeating the same pair
        // adds nothing new.
        CollectionUtil.addValue(keyToValues, key, value, getValueSetSupplier());
        CollectionUtil.addValue(valueToKeys, value, key, getKeySetSupplier());
    }

    /**
     * Associates the specified values with the specified key.
     *
     * @param key of value to be associated with value.
     * @param value to be associated.
     * @return the previous values associated with key, or null if there was no
     *         mapping for key.
     */
    @Override
    public Set<V> put(K key, Set<V> value) {
        Set<V> oldValues = null;

        if (containsKey(key)) {
            // The old values are copied before remove(key) detaches them, and the copy is
            // read-only.
            oldValues = Collections.unmodifiableSet(new HashSet<>(get(key)));
            // Replacing first removes the key's previous pairs from both directions. put(k, {3})
            // on k→{1,2} leaves k→{3} and drops k from the reverse sets of 1 and 2.
            remove(key);
        }

        // After an empty set, the key is absent rather than mapped to an empty set, so
        // containsKey(k) becomes false.
        for (V v : value) {
            putSafe(key, v);
        }

        return oldValues;
    }

    /**
     * Copies all of the mappings from the specified map to this map.
     *
     * @param m mappings to be stored in this map.
     */
    @Override
    public void putAll(Map<? extends K, ? extends Set<V>> m) {
        for (Entry<? extends K, ? extends Set<V>> entry : m.entrySet()) {
            // Each entry goes through put, so keys already present are replaced, not merged.
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Removes the association between this key and any value.
     *
     * @param key key whose mapping is to be removed from the map.
     * @return previous value associated with this key, or null if there was no mapping for key.
     */
    @Override
    public Set<V> remove(Object key) {
        if (containsKey(key)) {
            Set<V> values = get(key);
            keyToValues.remove(key);

            for (V value : values) {
                Set<K> keys = valueToKeys.get(value);
                // Every value of a stored key has a reverse entry, so keys is non-null here. An
                // emptied reverse set is dropped, so containsValue and valueToKeySize see only
                // linked values. With a→{1,2} and b→{2}, remove(a) deletes 1's entry and leaves
                // 2→{b}.
                keys.remove(key);
                if (keys.isEmpty()) {
                    valueToKeys.remove(value);
                }
            }

            // The returned set is the one just detached from the forward map.
            return values;
        }

        return null;
    }

    /**
     * Returns a set view of the keys contained in this map.
     *
     * @return a set view of the keys contained in this map.
     */
    @Override
    public Set<K> keySet() {
        return keyToValues.keySet();
    }

    /**
     * Returns a collection view of the values contained in this map.
     *
     * @return a collection view of the values contained in this map.
     */
    @Override
    public Collection<Set<V>> values() {
        return keyToValues.values();
    }

    /**
     * Returns a set view of the reverse values.
     *
     * @return a set view of the reverse values.
     */
    public Set<V> valueSet() {
        // Lists all values linked to at least one key, read from the reverse map.
        return valueToKeys.keySet();
    }

    private Supplier<Set<K>> getKeySetSupplier() {
        if (keySetSupplier == null) {
            keySetSupplier = createHashSetSupplier();
        }
        return keySetSupplier;
    }

    private Supplier<Set<V>> getValueSetSupplier() {
        if (valueSetSupplier == null) {
            valueSetSupplier = createHashSetSupplier();
        }
        return valueSetSupplier;
    }


    private static <T> Supplier<Set<T>> createHashSetSupplier() {
        return new Supplier<Set<T>>() {
            @Override
            public Set<T> get() {
                return new HashSet<>();
            }
        };
    }

}
