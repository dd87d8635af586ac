/*
 * Saves the phone number returned by the server, keeping the stored tone and vibration settings of
 * an existing entry. It may notify about the subscription, then emits SUCCESS with the number.
 */
package app.billing4

import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.json.SingleItemResponse
import kotlinx.coroutines.CoroutineScope

internal class SaveNumberContinuation(
    private val response: SingleItemResponse<*>,
    private val repository: BillingRepository,
    private val setFirstNumber: Boolean,
    private val purchaseDao: AccountSubscription
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val phone = response.data as PhoneNumber
        val old = repository.numbersDBTransaction.findById(phone.id)

        if(old == null) {
            repository.numbersDBTransaction.save(phone, true)
        } else {
            // Keep the tones and vibration settings of the number already stored
            phone.textTone = old.textTone
            // A text tone copied from the old entry is kept only as an android.resource URI;
            // otherwise it is set to null.
            if(!phone.textTone.startsWith("android.resource://")) phone.textTone = null
            phone.ringTone = old.ringTone
            phone.isTextVibrate = old.isTextVibrate
            phone.isRingVibrate = old.isRingVibrate
            repository.numbersDBTransaction.save(phone, true)
        }
        // This notifies only for the first number and only when lines remain after it. For
        // example, remainingLines 3 gives 2 and notifies, while remainingLines 1 gives 0 and does
        // not.
        if(setFirstNumber && (purchaseDao.remainingLines - 1) > 0) {
            repository.notificationGenerator.notifySubscription(purchaseDao)
        }
        repository.emitPurchaseResult(BillingRepository.PurchaseEvent.SUCCESS, phone)
    }
}
