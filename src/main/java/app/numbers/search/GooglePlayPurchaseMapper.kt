/*
 * Turns a GooglePlayPurchase into a Result holding either a PurchaseReceipt or a PurchaseResult
 * failure. Both public extensions go through resolveResult, which checks cancellation first, then
 * the fetch state, and calls the supplied success lambda only for SUCCESS. The app-store path
 * answers success with an empty receipt. Other points of sale require the purchase data to be a
 * PhoneNumber and return its id. Error states are translated by error code, and for some codes the
 * point of sale decides which failure is reported.
 */
package app.numbers.search

import app.billing3.PurchaseReceipt
import app.billing3.PurchaseResult
import app.billing4.PaymentSource
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.purchases.GooglePlayPurchase
import network.result.Result

/**
 * Maps a GooglePlayPurchase to a Result depending on the point of sale.
 */

/**
 * Maps a purchase made from the app store.
 */
fun GooglePlayPurchase.fromAppStore(): Result<PurchaseReceipt, PurchaseResult> {
    return resolveResult(this, PaymentSource.appstore) {
        Result.Success(PurchaseReceipt.EmptySuccess)
    }
}

/**
 * Maps a purchase made from the given point of sale.
 */
fun GooglePlayPurchase.fromPointOfSale(pointOfSale: PaymentSource): Result<PurchaseReceipt, PurchaseResult> {
    return resolveResult(this, pointOfSale) {
        successResult(this)
    }
}

private fun resolveResult(
    purchase: GooglePlayPurchase,
    pointOfSale: PaymentSource,
    onSuccess: () -> Result<PurchaseReceipt, PurchaseResult>
): Result<PurchaseReceipt, PurchaseResult> {
    return when {
        // Cancellation is checked before state, so a cancelled purchase reports UserCancelled even
        // when its state is ERROR or SUCCESS.
        purchase.isCancelled -> cancelledResult()
        purchase.state == FetchResource.State.ERROR -> errorResult(purchase, pointOfSale)
        // Any state other than ERROR and SUCCESS falls through to an UnexpectedFailure whose
        // message names that state.
        purchase.state == FetchResource.State.SUCCESS -> onSuccess()
        else -> unexpectedStateResult(purchase)
    }
}

private fun cancelledResult(): Result<PurchaseReceipt, PurchaseResult> {
    return Result.Failure(PurchaseResult.UserCancelled)
}

private fun unexpectedStateResult(purchase: GooglePlayPurchase): Result<PurchaseReceipt, PurchaseResult> {
    return Result.Failure(
        PurchaseResult.UnexpectedFailure(
            IllegalStateException("Unexpected state: ${purchase.state}"),
        ),
    )
}

private fun errorResult(purchase: GooglePlayPurchase, pointOfSale: PaymentSource): Result<PurchaseReceipt, PurchaseResult> {
    // A missing errorResponse gives a null code, which reaches the else branch below as
    // BillingFailure(null, null).
    val code = purchase.errorResponse?.errorCode
    // Codes 4100200, 4100203, 4100303 and 4100999 give InterruptedStorePurchase for
    // PaymentSource.appstore and NumberAlreadyTaken for any other source. Codes 4100304 and
    // 4100305 map the same way whatever the source. Any unlisted code becomes BillingFailure
    // carrying the raw code and message.
    val mapped = when (code) {
        "4100200" -> if (pointOfSale == PaymentSource.appstore) PurchaseResult.InterruptedStorePurchase else PurchaseResult.NumberAlreadyTaken
        "4100203" -> if (pointOfSale == PaymentSource.appstore) PurchaseResult.InterruptedStorePurchase else PurchaseResult.NumberAlreadyTaken
        "4100303" -> if (pointOfSale == PaymentSource.appstore) PurchaseResult.InterruptedStorePurchase else PurchaseResult.NumberAlreadyTaken
        "4100304" -> PurchaseResult.DuplicatePurchase
        "4100305" -> PurchaseResult.PendingPurchase
        "4100999" -> if (pointOfSale == PaymentSource.appstore) PurchaseResult.InterruptedStorePurchase else PurchaseResult.NumberAlreadyTaken
        else -> PurchaseResult.BillingFailure(code, purchase.errorResponse?.message)
    }
    return Result.Failure(mapped)
}

private fun successResult(purchase: GooglePlayPurchase): Result<PurchaseReceipt, PurchaseResult> {
    // Only PhoneNumber data counts as success. Null data or any other type yields
    // UnexpectedFailure, whose message names the class, or reads null when the data is null.
    return when (val data = purchase.data) {
        is PhoneNumber -> Result.Success(PurchaseReceipt.PhoneNumberSuccess(data.id))
        else -> Result.Failure(
            PurchaseResult.UnexpectedFailure(
                IllegalStateException("Unexpected success data type: ${data?.javaClass?.name}"),
            ),
        )
    }
}
