package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import java.util.AbstractMap;
import java.util.Map;


public abstract class SixPairMapFactory {

    /**
     * Builds an untyped map from six key/value pairs in argument order. What happens with repeated
     * or null keys is left to Map.ofEntries.
     */
    public static Map createMap(
            Object key0, Object value0,
            Object key1, Object value1,
            Object key2, Object value2,
            Object key3, Object value3,
            Object key4, Object value4,
            Object key5, Object value5
    ) {
        return Map.ofEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry<>(key0, value0),
                new AbstractMap.SimpleEntry<>(key1, value1),
                new AbstractMap.SimpleEntry<>(key2, value2),
                new AbstractMap.SimpleEntry<>(key3, value3),
                new AbstractMap.SimpleEntry<>(key4, value4),
                new AbstractMap.SimpleEntry<>(key5, value5)
        });
    }

}
