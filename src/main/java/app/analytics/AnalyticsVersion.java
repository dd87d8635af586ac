/*
 * Enum of analytics versions, each carrying a lowercase string key that is stored in analyticsKey
 * and read through getAnalyticsKey.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AnalyticsVersion {
    V1("v1"),
    V2_ONBOARDING("v2_onboarding");

    /**
     * Built once at class load from values(), so getEntries hands back the same list on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String analyticsKey;

    @NotNull
    public final String getAnalyticsKey() {
        return this.analyticsKey;
    }

    private AnalyticsVersion(String analyticsKey) {
        this.analyticsKey = analyticsKey;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
