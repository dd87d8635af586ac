/*
 * Translates each feature flag into the key string used to look up its value in remote config,
 * which implements the flag module's key-provider interface.
 */
package app.config.remote

import app.featureflags.FeatureFlag
import app.featureflags.RemoteConfigKeyProviderInterface

class RemoteConfigKeyProvider : RemoteConfigKeyProviderInterface {
    /**
     * With no else branch, this when must cover every flag, so a newly added flag will not compile
     * until it gets a key here.
     */
    override fun getKey(key: FeatureFlag): String = when (key) {
        FeatureFlag.NATIVE_DIALER_FOR_EMERGENCY_ENABLED -> "ENABLE_NATIVE_DIALER_FOR_EMERGENCY"
        FeatureFlag.GOOGLE_RECAPTCHA_LOGIN_ENABLED -> "ENABLE_RECAPTCHA_LOGIN"
        FeatureFlag.GOOGLE_RECAPTCHA_SIGNUP_ENABLED -> "ENABLE_RECAPTCHA_SIGNUP"
        FeatureFlag.MONOCLE_LOGIN_ENABLED -> "ENABLE_MONOCLE_LOGIN"
        FeatureFlag.MONOCLE_SIGNUP_ENABLED -> "ENABLE_MONOCLE_SIGNUP"
        // Keys need not match flag names; for example, the SSO flags use keys ending in VISIBLE.
        FeatureFlag.SSO_APPLE_LOGIN_ENABLED -> "SSO_APPLE_LOGIN_VISIBLE"
        FeatureFlag.SSO_APPLE_SIGNUP_ENABLED -> "SSO_APPLE_SIGNUP_VISIBLE"
        FeatureFlag.SSO_GOOGLE_LOGIN_ENABLED -> "SSO_GOOGLE_LOGIN_VISIBLE"
        FeatureFlag.SSO_GOOGLE_SIGNUP_ENABLED -> "SSO_GOOGLE_SIGNUP_VISIBLE"
        FeatureFlag.ONBOARDING_FLOW_ENABLED -> "ONBOARDING_FLOW_ENABLED"
        FeatureFlag.CHANGE_BASE_PLAN_ENABLED -> "CHANGE_BASE_PLAN_ENABLED"
    }
}
