/*
 * Lists three connection states, Connecting, Connected and Disconnected, and exposes them as a
 * Kotlin EnumEntries list that is built once from values().
 */
package app.connection;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConnectionState {
    Connecting,
    Connected,
    Disconnected;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
