/*
 * A plain, non-suspending getter and setter over a single flag, usable outside coroutines.
 */
package onboarding

/**
 * Whether the user is still inside the onboarding purchase flow after signing in; kept across launches so the
 * app returns there.
 */
interface OnboardingProgressionUseCase {
    fun isOnboardingInProgress(): Boolean

    fun setIsOnboardingInProgress(inProgress: Boolean)
}
