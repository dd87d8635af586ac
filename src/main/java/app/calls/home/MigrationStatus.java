package app.calls.home;

import org.jetbrains.annotations.NotNull;

public enum MigrationStatus {
    SUCCESS,
    DEPRECATED;

    /**
     * The entries list is built once from values(), so it keeps declaration order and is shared by
     * every caller.
     */
    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());

    @NotNull
    public static r00.a_2 getEntries() {
        return $ENTRIES;
    }
}
