package app.audio;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

/**
 * Result of trying to start a call; only YES means the call started.
 */
public enum CallStartResult {
    NUMBER_OR_OTHERNUMBER_WAS_NULL,
    NO_MIC_PERMISSION,
    NOT_LOGGED_IN,
    YES;

    private static final a_2 entries = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return entries;
    }
}
