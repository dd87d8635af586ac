/*
 * The class is abstract rather than sealed, so a when over a result always needs an else branch.
 * BillingFailure may carry a null code and message, and UnexpectedFailure keeps the thrown cause.
 */
package app.billing3

/**
 * Outcome of a store purchase as the purchase screens read it: the two successes and the failures the
 * backend's error codes and the store map to.
 */
abstract class PurchaseResult {

    object EmptySuccess : PurchaseResult()

    data class PhoneNumberSuccess(val success: String) : PurchaseResult()

    object UserCancelled : PurchaseResult()

    object InterruptedStorePurchase : PurchaseResult()

    object NumberAlreadyTaken : PurchaseResult()

    object DuplicatePurchase : PurchaseResult()

    object PendingPurchase : PurchaseResult()

    object SubscriptionRestoration : PurchaseResult()

    data class BillingFailure(val code: String?, val message: String?) : PurchaseResult()

    data class UnexpectedFailure(val cause: Throwable) : PurchaseResult()
}
