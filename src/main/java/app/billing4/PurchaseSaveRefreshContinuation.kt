/*
 * Does the same completion steps as the plain purchase save, redeeming, saving the number and
 * keeping the stored tone and vibration settings. The difference is that it asks the sync manager
 * for a sync before emitting SUCCESS with the number.
 */
package app.billing4

import com.android.billingclient.api.Purchase
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.json.SingleItemResponse
import kotlinx.coroutines.CoroutineScope

internal class PurchaseSaveRefreshContinuation(
    private val purchaseDao: PhonePurchase,
    private val repository: BillingRepository,
    private val purchaseNew: Purchase?,
    private val response: SingleItemResponse<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if(purchaseDao.paymentSource == PaymentSource.appstore) {
            // purchaseNew must be non-null for app store payments, or the !! throws here.
            repository.handleConsumablePurchasesSync(listOf(purchaseNew!!))
        }
        repository.reportPurchaseRedeemed()
        val phone = response.data as PhoneNumber

        val old = repository.numbersDBTransaction.findById(phone.id)
        if(old == null) {
            repository.numbersDBTransaction.save(phone, true)
        } else {
            // Keep the tones and vibration settings of the number already stored
            phone.textTone = old.textTone
            // Only android.resource URIs are kept as the text tone; anything else becomes null.
            if(!phone.textTone.startsWith("android.resource://")) phone.textTone = null
            phone.ringTone = old.ringTone
            phone.isTextVibrate = old.isTextVibrate
            phone.isRingVibrate = old.isRingVibrate
            repository.numbersDBTransaction.save(phone, true)
        }

        // The sync is requested after the number is saved, so it runs on the stored data, and
        // before listeners hear of the success.
        repository.syncManager.requestSync()
        repository.emitPurchaseResult(BillingRepository.PurchaseEvent.SUCCESS, phone)
    }
}
