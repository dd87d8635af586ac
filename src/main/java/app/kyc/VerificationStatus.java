/*
 * Four verification states, each carrying the lowercase hyphenated string returned by
 * getStatusType; for example IN_PROGRESS gives "in-progress". getEntries returns a list built once
 * from values().
 */
package app.kyc;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    NOT_STARTED("not-started"),
    IN_PROGRESS("in-progress"),
    FAILED("failed"),
    SUCCESS("success");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String statusType;

    VerificationStatus(final String statusType) {
        this.statusType = statusType;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getStatusType() {
        return this.statusType;
    }
}
