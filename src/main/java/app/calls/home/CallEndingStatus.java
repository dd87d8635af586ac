/*
 * Three-valued call state: an ongoing call, no call, or a call whose triggering call has ended.
 */
package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum CallEndingStatus {
    ONGOING_CALL,
    NO_CALL,
    TRIGGERING_CALL_ENDED;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
