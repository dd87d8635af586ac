package app.kyc;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

public enum VerificationStatus {
    /**
     * Each constant carries the lowercase, hyphenated status string used wherever status types are
     * compared.
     */
    NOT_STARTED("not-started"),
    IN_PROGRESS("in-progress"),
    FAILED("failed"),
    SUCCESS("success");

    private static final a_2 $ENTRIES = b_2.a(values());
    @NotNull
    private final String statusType;

    VerificationStatus(final String statusType) {
        this.statusType = statusType;
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getStatusType() {
        return this.statusType;
    }
}
