/*
 * Holds the onboarding sheet config, which is null by default when no sheet type is selected.
 */
package app.onboarding3

import authentication.AuthenticationConfig

data class OnboardingScreenState(
    val bottomSheet: AuthenticationConfig? = null
)
