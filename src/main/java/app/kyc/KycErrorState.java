package app.kyc;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

public enum KycErrorState {
    KYCErrorStatus,
    KYCInProgressStatus;

    /**
     * Built once from values() in declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
