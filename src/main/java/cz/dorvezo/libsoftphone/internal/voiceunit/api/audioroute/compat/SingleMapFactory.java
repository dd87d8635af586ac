package cz.dorvezo.libsoftphone.internal.voiceunit.api.audioroute.compat;

import java.util.AbstractMap;
import java.util.Map;

import cz.dorvezo.commons.util.MapFactory;

public abstract class SingleMapFactory {
    /**
     * Returns an untyped map with one entry, built through MapFactory.
     */
    public static Map singletonMap(Object key, Object value) {
        return MapFactory.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry<>(key, value)});
    }
}
