/*
 * When run, this suspending action only asks the repository to refresh purchases.
 */
package app.billing4

import kotlinx.coroutines.CoroutineScope

internal class BillingSyncContinuation(
    private val repository: BillingRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.refreshPurchases()
    }
}
