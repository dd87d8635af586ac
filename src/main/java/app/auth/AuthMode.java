/*
 * Lists the two authentication modes, and getEntries hands out their Kotlin EnumEntries list,
 * which is built once.
 */
package app.auth;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthMode {
    SIGN_UP,
    LOG_IN;

    /**
     * Built from values() when the class loads, so every getEntries call returns the same list in
     * declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
