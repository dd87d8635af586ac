package app.audio;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * Direction of a call as seen from this device.
 */
public enum CallDirection {
    INCOMING,
    OUTGOING;

    private static final a_2 entries = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return entries;
    }
}
