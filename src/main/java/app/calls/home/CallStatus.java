/*
 * Two-valued call state, ongoing or none, with the entries list cached once at class load.
 */
package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum CallStatus {
    ONGOING_CALL,
    NO_CALL;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
