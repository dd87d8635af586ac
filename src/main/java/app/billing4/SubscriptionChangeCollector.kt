package app.billing4

import com.alleren.base.repository.database.entities.AccountSubscription
import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears the pending base plan change of a subscription once the subscription
 * has switched to the package of that change.
 */
internal class SubscriptionChangeCollector(
    private val repository: BillingRepository
) : FlowCollector<AccountSubscription> {

    /**
     * Clears only when a pending change exists and the subscription's current package equals its
     * target; otherwise the pending change stays.
     */
    override suspend fun emit(subscription: AccountSubscription) {
        val repo = repository.pendingBasePlanChangeRepository
        val subscriptionId = subscription.id
        val pending = repo.getBySubscriptionId(subscriptionId) ?: return
        val newPkg = subscription.pkg
        if (newPkg != pending.packageId) return

        repository.pendingBasePlanChangeRepository.clear(subscription.id)
    }
}
