package app.featureflags

/**
 * The remote value of one feature flag.
 */
data class FeatureFlagConfig(val enabled: Boolean)
