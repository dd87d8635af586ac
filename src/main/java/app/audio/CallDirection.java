/*
 * Two-valued enum separating incoming from outgoing calls, with its constants exposed in
 * declaration order through a cached entries list.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallDirection {
    INCOMING,
    OUTGOING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
