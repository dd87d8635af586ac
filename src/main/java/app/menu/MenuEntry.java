/*
 * Four menu entries; getEntries returns one EnumEntries list, built from values() at class
 * initialization and kept in declaration order.
 */
package app.menu;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MenuEntry {
    MAIN_MENU, SMS, CALL, EXPIRY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
