/*
 * Declares a suspending yes/no check, run as a function through its operator invoke.
 */
package account

/**
 * Whether the account already has subscriptions.
 */
interface AccountSubscriptionsUseCase {
    suspend operator fun invoke(): Boolean
}
