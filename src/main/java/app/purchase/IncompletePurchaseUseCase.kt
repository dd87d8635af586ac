package app.purchase

import app.billing4.PurchaseState

/**
 * The reminder for a purchase that was paid but not yet acknowledged: when to show it, that it
 * was shown, and that the purchase completed.
 */
interface IncompletePurchaseUseCase {
    /** True when the purchase is unacknowledged and no reminder was shown in the last interval. */
    fun shouldShowReminder(purchaseState: PurchaseState): Boolean

    /** Records that the reminder was shown now; the daily reminder goes on until the purchase completes. */
    fun execute()

    /** The purchase completed: no reminder is due any more. */
    operator fun invoke()
}
