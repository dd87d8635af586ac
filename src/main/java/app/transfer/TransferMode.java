/*
 * Three transfer modes; getEntries returns one EnumEntries list built once from values(), so every
 * call shares it.
 */
package app.transfer;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransferMode {
    Stream,
    Upload,
    None;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
