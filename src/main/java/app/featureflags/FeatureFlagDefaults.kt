/*
 * Gives each feature flag a built-in configuration as an exhaustive when over the enum, so adding
 * a FeatureFlag entry stops compilation until it has a default here.
 */
package app.featureflags

/**
 * Only CHANGE_BASE_PLAN_ENABLED defaults to disabled; every other listed flag defaults to enabled.
 */
fun FeatureFlag.defaultFor(): FeatureFlagConfig = when (this) {
    FeatureFlag.GOOGLE_RECAPTCHA_SIGNUP_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.GOOGLE_RECAPTCHA_LOGIN_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.MONOCLE_SIGNUP_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.MONOCLE_LOGIN_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.SSO_GOOGLE_LOGIN_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.SSO_GOOGLE_SIGNUP_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.SSO_APPLE_LOGIN_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.SSO_APPLE_SIGNUP_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.CHANGE_BASE_PLAN_ENABLED -> FeatureFlagConfig(false)
    FeatureFlag.NATIVE_DIALER_FOR_EMERGENCY_ENABLED -> FeatureFlagConfig(true)
    FeatureFlag.ONBOARDING_FLOW_ENABLED -> FeatureFlagConfig(true)
}
