/*
 * Answers feature-flag questions from the repository's configuration map. configurations exposes
 * the repository's StateFlow directly, and refresh is delegated to the repository. Each query
 * reads the flow's current value when it is called, so its answer can change once the map is
 * updated. A flag missing from the map reads as false; defaultFor is not consulted here.
 */
package app.featureflags

import kotlinx.coroutines.flow.StateFlow

class RemoteFeatureFlags(
    private val repository: RemoteConfigRepository
) : RemoteConfigUseCase {

    override val configurations: StateFlow<Map<FeatureFlag, FeatureFlagConfig>> =
        repository.configurations

    override fun refresh() = repository.refresh()

    override fun isGoogleRecaptchaSignUpEnabled(): Boolean =
        flagValue(FeatureFlag.GOOGLE_RECAPTCHA_SIGNUP_ENABLED) ?: false

    override fun isGoogleRecaptchaLogInEnabled(): Boolean =
        flagValue(FeatureFlag.GOOGLE_RECAPTCHA_LOGIN_ENABLED) ?: false

    override fun isMonocleSignUpEnabled(): Boolean =
        flagValue(FeatureFlag.MONOCLE_SIGNUP_ENABLED) ?: false

    override fun isMonocleLogInEnabled(): Boolean =
        flagValue(FeatureFlag.MONOCLE_LOGIN_ENABLED) ?: false

    override fun isGoogleLogInEnabled(): Boolean =
        flagValue(FeatureFlag.SSO_GOOGLE_LOGIN_ENABLED) ?: false

    override fun isGoogleSignUpEnabled(): Boolean =
        flagValue(FeatureFlag.SSO_GOOGLE_SIGNUP_ENABLED) ?: false

    override fun isAppleLogInEnabled(): Boolean =
        flagValue(FeatureFlag.SSO_APPLE_LOGIN_ENABLED) ?: false

    override fun isAppleSignUpEnabled(): Boolean =
        flagValue(FeatureFlag.SSO_APPLE_SIGNUP_ENABLED) ?: false

    override fun planChangeConfig(): Boolean =
        flagValue(FeatureFlag.CHANGE_BASE_PLAN_ENABLED) ?: false

    override fun isOnboardingPurchaseFlowEnabled(): Boolean =
        flagValue(FeatureFlag.ONBOARDING_FLOW_ENABLED) ?: false

    override fun isNativeDialerForEmergency(): Boolean =
        flagValue(FeatureFlag.NATIVE_DIALER_FOR_EMERGENCY_ENABLED) ?: false

    /**
     * Gives null when the flag has no entry, which each caller above turns into false.
     */
    private fun flagValue(flag: FeatureFlag): Boolean? = findConfig(flag)?.enabled

    private fun findConfig(flag: FeatureFlag): FeatureFlagConfig? {
        // Takes a snapshot of the current map instead of collecting the flow, so the call does not
        // suspend and returns whatever was last published.
        return repository.configurations.value[flag]
    }
}
