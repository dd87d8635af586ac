/*
 * Three-valued availability status, one constant per state, plus a cached list of its entries from
 * values().
 */
package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum AvailabilityStatus {
    AVAILABLE,
    USER_RECOVERABLE_ERROR,
    UNAVAILABLE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    @NotNull
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
