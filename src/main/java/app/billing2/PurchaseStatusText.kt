/*
 * Chooses the localized message shown after a purchase attempt, based on the purchase result and
 * the phone number involved.
 */
package app.billing2

import android.content.Context
import app.billing3.PurchaseResult
import app.ui.text.StringUtils
import com.alleren.release.R

fun PurchaseResult.getPurchaseStatusText(context: Context, number: String): String {
    return if (this == PurchaseResult.PendingPurchase) {
        context.getString(R.string.pendingPurchaseAndroidInfo)
    } else if (this == PurchaseResult.SubscriptionRestoration) {
        context.getString(R.string.subscriptionRestoredTitle)
    } else if (this == PurchaseResult.NumberAlreadyTaken) {
        context.getString(R.string.errorReason0203, StringUtils.encode(number))
    } else {
        // Every result not matched above falls back to the generic error message.
        context.getString(R.string.errorMessage)
    }
}
