package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum AvailabilityStatus {
    AVAILABLE,
    USER_RECOVERABLE_ERROR,
    UNAVAILABLE;

    /**
     * Built once from values(), in declaration order: AVAILABLE, USER_RECOVERABLE_ERROR,
     * UNAVAILABLE.
     */
    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());

    @NotNull
    public static r00.a_2 getEntries() {
        return $ENTRIES;
    }
}
