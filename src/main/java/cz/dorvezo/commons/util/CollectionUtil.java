package cz.dorvezo.commons.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

/**
 * Utility class for methods allowing work with collection instances
 *
 */
public final class CollectionUtil {
    /**
     * Disabled constructor
     */
    private CollectionUtil() {
    }

    /**
     * If first parameter is not null, method returns first parameter. Otherwise returns second parameter
     */
    @Nullable
    public static <T> T coalesce(@Nullable T instance1, @Nullable T instance2) {
        // Only null counts as missing; empty values are returned as they are.
        return instance1 != null ? instance1 : instance2;
    }

    /**
     * Returns the first parameter that is not null, or the last parameter if all others are null
     */
    @Nullable
    public static <T> T coalesce(@Nullable T instance1, @Nullable T instance2, @Nullable T instance3) {
        return instance1 != null
                ? instance1
                : instance2 != null
                ? instance2
                : instance3;
    }

    /**
     * Returns the first parameter that is not null, or the last parameter if all others are null
     */
    @Nullable
    public static <T> T coalesce(@Nullable T instance1, @Nullable T instance2, @Nullable T instance3, @Nullable T instance4) {
        return instance1 != null
                ? instance1
                : instance2 != null
                ? instance2
                : instance3 != null
                ? instance3
                : instance4;
    }

    /**
     * Returns the first parameter that is not null, or the last parameter if all others are null
     */
    @Nullable
    public static <T> T coalesce(@Nullable T instance1, @Nullable T instance2, @Nullable T instance3, @Nullable T instance4, @Nullable T instance5) {
        return instance1 != null
                ? instance1
                : instance2 != null
                ? instance2
                : instance3 != null
                ? instance3
                : instance4 != null
                ? instance4
                : instance5;
    }

    /**
     * Determines whether the specified sought short is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought short value
     * @return {@code true} if the specified value is present in the array
     */
    public static boolean contains(@NonNull short[] array, short value) {
        // All the primitive overloads compare with ==. For float and double this means NaN is
        // never found, and 0.0 and -0.0 count as equal.
        for (short inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought int is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought int value
     * @return {@code true} if the specified value is present in the array
     */
    public static boolean contains(@NonNull int[] array, int value) {
        for (int inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought long is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought long value
     * @return {@code true} if the specified value is present in the array
     */
    public static boolean contains(@NonNull long[] array, long value) {
        for (long inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought float is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought float value
     * @return {@code true} if the specified value is present in the array
     */
    public static boolean contains(@NonNull float[] array, float value) {
        for (float inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought double is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought double value
     * @return {@code true} if the specified value is present in the array
     */
    public static boolean contains(@NonNull double[] array, double value) {
        for (double inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought object is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought value
     * @return {@code true} if the specified value is present in the array
     */
    public static <T> boolean contains(@NonNull T[] array, @Nullable T value) {
        for (T inArray : array) {
            // Calls equals on each array element, so a null element throws NullPointerException. A
            // null value is never reported as found.
            if (inArray.equals(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought char is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought char value
     * @return {@code true} if the specified char is present in the array
     */
    public static boolean contains(@NonNull char[] array, char value) {
        for (char inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Determines whether the specified sought byte is in an array.
     *
     * @param array the array in which to search for sought value
     * @param value the sought byte value
     * @return {@code true} if the specified byte is present in the array
     */
    public static boolean contains(@NonNull byte[] array, byte value) {
        for (byte inArray : array) {
            if (inArray == value) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets distinct elements from the specified list as a new list.
     * This method preserves insertion order
     *
     * @param list the list from which to extract distinct elements
     * @return the new list with distinct elements
     */
    public static <T, R extends Collection<T>> List<T> distinct(R list) {
        // LinkedHashSet keeps the first occurrence of each element in its original order.
        // Duplicates are decided by equals and hashCode.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * Gets value associated with the specified key in the specified map
     * or stores specified default value to the map and returns it if there is no value
     * associated with specified key
     *
     * @param map          the map in which to search for key
     * @param key          the key with associated value
     * @param defaultValue the default value
     * @return the value associated with specified key or default value
     */
    public static <K, V> V getPutIfAbsent(@NonNull Map<K, V> map, K key, V defaultValue) {
        // Uses containsKey rather than a null check, so a key mapped to null stays null and is not
        // replaced by defaultValue.
        if (!map.containsKey(key)) {
            map.put(key, defaultValue);
        }

        return map.get(key);
    }

    /**
     * Creates a list of the given length, loading each item by its index.
     *
     * @throws IllegalArgumentException if length is lower than 1
     */
    public static <T> List<T> loadList(int length, @NonNull IntFunction<T> loader) {
        Objects.requireNonNull(loader, "loader is null");

        // Zero is rejected too, so an empty list can never be produced.
        if (length <= 0) {
            throw new IllegalArgumentException("length is lower than 1");
        }
        return IntStream
                .range(0, length)
                .mapToObj(loader)
                .collect(Collectors.toList());
    }

    /**
     * Merges the entries of the given map and the given entries into a new {@code Map}.
     */
    @SafeVarargs
    @NonNull
    public static <K, V> Map<K, V> merge(@NonNull Map<K, V> entries1, Map.Entry<K, V>... entries2) {
        // Collectors.toMap throws IllegalStateException on a duplicate key, including a key
        // present in both inputs, and on null values. The result type is not guaranteed to be
        // mutable or ordered.
        return Stream.concat(entries1.entrySet().stream(), Map.ofEntries(entries2).entrySet().stream())
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
