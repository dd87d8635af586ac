/*
 * One suspending yes-or-no check; callers must be in a coroutine.
 */
package onboarding

/**
 * Whether a signed-in user may be offered the onboarding purchase flow.
 */
interface OnboardingEligibility {
    suspend fun isEligible(): Boolean
}
