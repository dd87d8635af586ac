/*
 * Declares four route constants and exposes them, in declaration order, through an EnumEntries
 * list built once when the enum class initializes.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AudioRoute2 {
    BLUETOOTH,
    WIRED_HEADSET,
    PHONE_SPEAKER,
    PHONE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
