/*
 * Names the switches that remote configuration can turn on or off, such as login and signup
 * options, onboarding and base-plan changes.
 */
package app.featureflags;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureFlag {
    NATIVE_DIALER_FOR_EMERGENCY_ENABLED,
    GOOGLE_RECAPTCHA_LOGIN_ENABLED,
    GOOGLE_RECAPTCHA_SIGNUP_ENABLED,
    MONOCLE_LOGIN_ENABLED,
    MONOCLE_SIGNUP_ENABLED,
    SSO_APPLE_LOGIN_ENABLED,
    SSO_APPLE_SIGNUP_ENABLED,
    SSO_GOOGLE_LOGIN_ENABLED,
    SSO_GOOGLE_SIGNUP_ENABLED,
    ONBOARDING_FLOW_ENABLED,
    CHANGE_BASE_PLAN_ENABLED;

    /**
     * This is created once at class load, and getEntries hands back this same instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
