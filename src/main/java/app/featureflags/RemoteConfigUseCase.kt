/*
 * Gives the whole flag map as a StateFlow, a refresh call, and one boolean query per switch for
 * the sign-up, log-in, purchase and dialing paths.
 */
package app.featureflags

import kotlinx.coroutines.flow.StateFlow

/**
 * Feature switches read from the remote configuration.
 */
interface RemoteConfigUseCase {
    /**
     * As a StateFlow it always holds a map and hands collectors only the latest one.
     */
    val configurations: StateFlow<Map<FeatureFlag, FeatureFlagConfig>>

    fun refresh()

    fun isGoogleRecaptchaSignUpEnabled(): Boolean

    fun isGoogleRecaptchaLogInEnabled(): Boolean

    fun isMonocleSignUpEnabled(): Boolean

    fun isMonocleLogInEnabled(): Boolean

    fun isGoogleLogInEnabled(): Boolean

    fun isGoogleSignUpEnabled(): Boolean

    fun isAppleLogInEnabled(): Boolean

    fun isAppleSignUpEnabled(): Boolean

    fun planChangeConfig(): Boolean

    fun isOnboardingPurchaseFlowEnabled(): Boolean

    fun isNativeDialerForEmergency(): Boolean
}
