/*
 * Declares a suspending yes/no check that callers invoke as a function.
 */
package account

/**
 * Whether the account already has numbers assigned.
 */
interface AssignedNumbersUseCase {
    suspend operator fun invoke(): Boolean
}
