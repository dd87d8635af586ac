package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum CallEndingStatus {
    ONGOING_CALL,
    NO_CALL,
    TRIGGERING_CALL_ENDED;

    /**
     * Built once from values(); adding a constant changes both ordinals and this list.
     */
    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());

    @NotNull
    public static r00.a_2 getEntries() {
        return $ENTRIES;
    }
}
