package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import java.util.AbstractMap;
import java.util.Map;


public abstract class SingleMapFactory {
    /**
     * Returns an untyped map with one entry, built through Map.ofEntries.
     */
    public static Map singletonMap(Object key, Object value) {
        return Map.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});
    }
}
