/*
 * Decides whether an account can start onboarding by checking four account conditions.
 */
package app.onboarding2

import account.AccountSubscriptionsUseCase
import account.AssignedNumbersUseCase
import account.AccountOffersUseCase
import onboarding.OnboardingEligibility
import app.coroutine.SuspendAction

class OnboardingEligibilityChecker(
    private val hasOffersUseCase: AccountOffersUseCase,
    private val assignedNumbersUseCase: AssignedNumbersUseCase,
    private val accountSubscriptionsUseCase: AccountSubscriptionsUseCase,
    private val storeSubscriptionsUseCase: SuspendAction<Boolean>,
) : OnboardingEligibility {
    /**
     * The checks run in order and the first one that reports true returns false, so later checks
     * never run. True comes back only when offers, assigned numbers, store subscriptions and
     * account subscriptions all report false.
     */
    override suspend fun isEligible(): Boolean {
        if (hasOffersUseCase()) return false
        if (assignedNumbersUseCase()) return false
        if (storeSubscriptionsUseCase.execute()) return false
        if (accountSubscriptionsUseCase()) return false
        return true
    }
}
