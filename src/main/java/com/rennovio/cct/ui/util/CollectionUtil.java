package com.rennovio.cct.ui.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.jdt.annotation.NonNull;

/**
 * A basic utility class for dealing with lists, collections and maps.
 */
public class CollectionUtil {
    
    /**
     * Hidden constructor
     */
    private CollectionUtil() {
        // does nothing.
    }
    
    /**
     * Searches the given collection for the given object using the given
     * comparator.
     * @param c the collection to search
     * @param comparator the comparator used to compare
     * @param obj the object to search for
     * @return true if the object is found, false otherwise
     * @throws NullPointerException if c or comparator is null.
     */
    public static <T> boolean contains(
            final Collection<? extends T> c, 
            final Comparator<T> comparator, 
            final T obj) {
        
        // obj is passed as the first argument to compare and may be null if the comparator accepts
        // null.
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }
        
        if (null == comparator) {
            throw new NullPointerException("comparator cannot be null");
        }
        
        for (final T item : c) {
            if (comparator.compare(obj, item) == 0) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Searches the given collection for the given object.
     * @param c the collection to search
     * @param obj the object to search for
     * @return true if the object is found, false otherwise
     * @throws NullPointerException if c or obj is null.
     */
    public static <T extends Comparable<T>> boolean contains(
            final T[] c, final T obj) {
        
        // Matching uses compareTo, not equals, so values that order equal but are not equal still
        // count as found. Under Comparable's contract a null element throws NullPointerException.
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }
        
        if (null == obj) {
            throw new NullPointerException("obj cannot be null");
        }
        
        for (int i = 0; i < c.length; i++) {
            if (obj.compareTo(c[i]) == 0) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Performs the given action on each item in the given collection.
     * @param c the collection on which to perform the action
     * @param action the action to perform
     * @throws NullPointerException if c or action is null.
     */
    public static <T> void forEach(
            final Collection<? extends T> c, final Consumer<T> action) {
        
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }
        
        if (null == action) {
            throw new NullPointerException("action cannot be null");
        }
        
        for (final T item : c) {
            action.accept(item);
        }
    }
    
    /**
     * Gets all of the items from the given collection that test true
     * on the given predicate.
     * @param c the collection to search
     * @param predicate the predicate to test
     * @return a new collection containing the filtered items
     * @throws NullPointerException if c or predicate is null
     */
    public static <T> Collection<T> where(
            final Collection<? extends T> c, final Predicate<T> predicate) {
        
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }
        
        if (null == predicate) {
            throw new NullPointerException("predicate cannot be null");
        }
        
        // Keeps the iteration order of c and returns a new list. c itself is not changed.
        final List<T> results = new ArrayList<T>(c.size());
        for (final T item : c) {
            if (predicate.test(item)) {
                results.add(item);
            }
        }
        
        return results;
    }
    
    /**
     * Gets all of the items from the given map that have a key contained
     * in the given collection.
     * @param m the map from which to retrieve the items
     * @param c the collection containing the keys to select
     * @return a map containing the items with keys contained within
     * the given collection.
     */
    public static <K, V> Map<K, V> subMap(
            final Map<? extends K, ? extends V> m, final Collection<? extends K> c) {
        
        if (null == m) {
            throw new NullPointerException("m cannot be null");
        }
        
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }
        
        // Hashtable rejects null keys and values. A null key in c, or a key that m maps to null,
        // makes put throw NullPointerException.
        final Map<K, V> results = new Hashtable<K, V>(c.size());
        for (final K key : c) {
            if (m.containsKey(key)) {
                results.put(key, m.get(key));
            }
        }
        
        return results;
    }
    
    /**
     * Converts the given array of items to a List of items.
     * 
     * @param <T> The type of objects in the array.
     * @param items Optional varargs of objects of the type T.
     * @return A List of objects of the type T.
     */
    @SafeVarargs
    public static <T> List<T> asList(final T... items) {
        // Unlike Arrays.asList, the result is a separate, growable ArrayList. A null array
        // argument throws NullPointerException.
        final ArrayList<T> list = new ArrayList<T>(items.length);

        Collections.addAll(list, items);
        return list;
    }

    /**
     * Creates an empty list of the specified type.
     *
     * @param <T> The type of the list.
     * @return The empty list 
     */
    public static <T> List<T> emptyList() {
        // Each call returns a new mutable list that callers may add to.
        return new ArrayList<T>(0);
    }
    
    /**
     * Get the index of the item from the array. This uses equals to check
     * for the presence of the item in the array.
     * @param array The array to search
     * @param item The object to look for in the array.
     * @return The index of the object in the array. If the object does not
     * exist in the array, -1 is returned.
     */
    public static <T> int indexOf(final T[] array, final T item) {
        // The first match wins when duplicates exist. A null element throws NullPointerException;
        // a null item returns -1 when all elements are non-null.
        for(int i = 0; i < array.length; i++) {
            if(array[i].equals(item)) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Add a value to the collection stored under the given key in the given Map.
     * If no collection exists for the key, then a new one is obtained from the
     * given supplier.
     * @param <K> The type of the keys of the map.
     * @param <V> The type of the collection values of the map.
     * @param m The Map to update.
     * @param key The key in the Map into which the value should be put.
     * @param item The item to add.
     * @param valueSupplier A Supplier which can be used to get collection for the value.
     */
    public static <K,V extends Collection<? super VItem>,VItem> void addValue(
            final Map<K,V> m,
            final K key,
            final VItem item,
            final Supplier<? extends V> valueSupplier) {
        
        // The supplier is called only when the key is absent. A key present but mapped to null
        // makes the add below throw NullPointerException.
        if(!m.containsKey(key)) {
            m.put(key,valueSupplier.get());
        }
        
        m.get(key).add(item);
    }

    /**
     * Get a Supplier that returns an ArrayList.
     * 
     * @return A Supplier that returns an ArrayList.
     */
    public static <T> Supplier<ArrayList<T>> newArrayList() {
        // Each get returns a new list, so every key filled through addValue gets its own list.
        return new Supplier<ArrayList<T>>() {
            @Override
            public ArrayList<T> get() {
                return new ArrayList<T>();
            }
        };
    }

    /**
     * Sort the given collection using the provided comparator.
     *
     * @param c The collection to sort.
     * @param comparator The comparator used for sorting.
     * @return The sorted collection.
     */
    public static <T> Collection<T> sort(final Collection<? extends T> c, final Comparator<? super T> comparator) {
        // Sorts a copy, so c is left unchanged. Collections.sort is stable, so equal elements keep
        // their order.
        final ArrayList<T> list = new ArrayList<T>(c);
        Collections.sort(list, comparator);
        return list;
    }
    
    /**
     * Add the given item to the given collection if the item is not in the
     * collection.
     * 
     * @param <T> The type of the collection and item
     * @param c The collection to add the item to.
     * @param item The item to add.
     */
    public static <T> void addIfAbsent(@NonNull final Collection<? super T> c,
                                       final T item) {
        // Relies on c's own contains, which uses equals. For a List this is a linear scan on every
        // call.
        if(c.isEmpty() || !c.contains(item)) {
            c.add(item);
        }
    }

    /**
     * Search for an object in an array of objects using equals for comparison.
     *
     * @param c Array of objects to look through.
     * @param obj Object to search for.
     * @return true if the object is in the array.
     */
    public static <T> boolean contains(final T[] c, final T obj) {
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }

        if (null == obj) {
            throw new NullPointerException("obj cannot be null");
        }

        for (int i = 0; i < c.length; i++) {
            // Null elements are fine here, since obj.equals(null) is false, but obj itself must
            // not be null.
            if (obj.equals(c[i])) {
                return true;
            }
        }

        return false;
    }

    /**
     * Look for a specific number in an array of integers.
     *
     * @param arr Array to search through.
     * @param toLookFor Number to look for in the array.
     * @return true if the number is in the array.
     */
    public static boolean contains(final int[] arr,final int toLookFor) {
        // A null array throws NullPointerException.
        for(final int item : arr) {
            if(item == toLookFor) return true;
        }

        return false;
    }

    /**
     * Adds all the elements of the given array to the given collection.
     * @param c the collection to which the values will be added
     * @param a the array of values to add
     * @throws NullPointerException if c or a is null
     */
    public static <T> void addAll(final Collection<T> c, final T[] a) {
        if (null == c) {
            throw new NullPointerException("c cannot be null");
        }

        if (null == a) {
            throw new NullPointerException("a cannot be null");
        }

        for (int i = 0; i < a.length; i++) {
            c.add(a[i]);
        }
    }
    
    /**
     * Combine two Lists of objects into a single array. If the first list is
     * null, a list of the second objects is returned. The array of the
     * newly formed List is returned. No object in the old and new lists should be
     * null.
     * 
     * @param oldList The old List of objects. This can be null, in which
     * case the new list is added.
     * @param newList The list of objects that need to be added to the old
     * list of objects.
     * @param emptyList An empty array (zero length). This can be used to define
     * the type of the array that should be returned.
     *
     * @param <T> The type of the list and array.
     * @return An array containing the objects from the lists.
     */
    public static <T> T[] combineLists(final T[] oldList,
                                       final List<T> newList,
                                       final T[] emptyList) {
        // With a null oldList the result holds only newList's elements. A null newList always
        // throws NullPointerException.
        if(null == oldList) {
            return newList.toArray(emptyList);
        }

        // Combine the objects from the lists into a ArrayList
        final int newSize = oldList.length + newList.size();
        final ArrayList<T> combinedList = new ArrayList<T>(newSize);
        for(int i = 0; i < oldList.length; i++) {
            combinedList.add(oldList[i]);
        }

        combinedList.addAll(newList);
        // For example, old [a, b] plus new [c] gives [a, b, c]. Pass a zero-length array: one long
        // enough to hold the result is filled in place, with null after the last element.
        return combinedList.toArray(emptyList);
    }
}
