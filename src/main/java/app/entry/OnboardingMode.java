/*
 * Two-value enum, Default or Onboarding, whose entry list is built once from values() and returned
 * by getEntries.
 */
package app.entry;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingMode {
    Default,
    Onboarding;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
