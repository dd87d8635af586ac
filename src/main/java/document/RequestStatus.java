/*
 * Four request outcomes, with an entries object built once from values() when the class loads.
 */
package document;

import org.jetbrains.annotations.NotNull;

public enum RequestStatus {
    NotRequested,
    NotSupported,
    Failed,
    Success;

    private static final r00.a_2 $ENTRIES = r00.b_2.a(values());

    @NotNull
    public static r00.a_2 getEntries() {
        return $ENTRIES;
    }
}
