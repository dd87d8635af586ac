/*
 * Four possible results of a call start attempt, YES plus three named refusal reasons, exposed in
 * declaration order through a cached entries list.
 */
package app.audio;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallStartResult {
    NUMBER_OR_OTHERNUMBER_WAS_NULL,
    NO_MIC_PERMISSION,
    NOT_LOGGED_IN,
    YES;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return entries;
    }
}
