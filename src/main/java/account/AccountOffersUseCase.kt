/*
 * Declares a suspending yes/no check that callers run as a function through operator invoke.
 */
package account

/**
 * Whether the account has offers waiting (an offer makes the user ineligible for onboarding).
 */
interface AccountOffersUseCase {
    suspend operator fun invoke(): Boolean
}
