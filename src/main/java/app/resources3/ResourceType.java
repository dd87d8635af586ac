/*
 * Lists three resource kinds, Font, Drawable and Raw, and exposes them as a Kotlin EnumEntries
 * list that is built once from values().
 */
package app.resources3;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResourceType {
    Font,
    Drawable,
    Raw;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

}
