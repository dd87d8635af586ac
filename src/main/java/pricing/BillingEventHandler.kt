/*
 * A suspending launch that reports a store failure as PurchaseResult, plus a plain dismiss.
 */
package pricing

import app.billing3.PurchaseResult
import network.result.Result

/**
 * The screen side of the change-billing-cycle view model: launches the store's plan change and
 * closes the screen.
 */
interface BillingEventHandler {
    suspend fun launchPurchase(target: CyclePlanOption): Result<Unit, PurchaseResult>

    fun dismiss()
}
