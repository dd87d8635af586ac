/*
 * Reports true when the billing repository loads at least one subscription, and false when it
 * loads none.
 */
package billing

import app.billing4.BillingRepository
import app.coroutine.SuspendAction

class PurchaseChecker(
    private val billingRepository: BillingRepository,
) : SuspendAction<Boolean> {
    override suspend fun execute(): Boolean =
        billingRepository.loadSubscriptions().isNotEmpty()
}
