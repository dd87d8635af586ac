/*
 * Entry routing targets: registration with an onboarding mode, or the main app.
 */
package app.entry

sealed interface Destination {
    data class Registration(
        val entryPoint: OnboardingMode = OnboardingMode.Default,
    ) : Destination

    data object MainApplication : Destination
}
