/*
 * Completes a purchase whose server response holds the account. It handles the purchase, reports
 * the redemption, syncs the account fields, then emits SUCCESS without a number.
 */
package app.billing4

import com.android.billingclient.api.Purchase
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.json.SingleItemResponse
import kotlinx.coroutines.CoroutineScope

internal class PurchaseSyncContinuation(
    private val repository: BillingRepository,
    private val purchaseNew: Purchase,
    private val response: SingleItemResponse<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        repository.handleConsumablePurchasesSync(listOf(purchaseNew))
        repository.reportPurchaseRedeemed()
        // The response data must be an Account, or the cast throws and no success event is
        // emitted.
        repository.accountManager.syncAccountFields(response.data as Account)
        repository.emitPurchaseResult(BillingRepository.PurchaseEvent.SUCCESS)
    }
}
