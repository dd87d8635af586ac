package app.audio;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * Audio output route for a call.
 */
public enum AudioRoute2 {
    BLUETOOTH,
    WIRED_HEADSET,
    PHONE_SPEAKER,
    PHONE;

    private static final a_2 entries = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return entries;
    }
}
