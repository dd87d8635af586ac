/*
 * Builds a Purchase2 for a plan change: the constructor copies the store and package ids into the
 * inherited fields, marks the source as app store and the type as subscription, and keeps the old
 * token, subscription id and replacement mode for the billing flow to read through the getters.
 */
package app.billing4

import app.analytics.AnalyticsVersion
import com.alleren.base.purchases.ProductType
import com.android.billingclient.api.BillingClient

/**
 * Moving an active store subscription to another base plan (e.g. monthly to yearly): Play replaces
 * the purchase with the old token, using the given replacement mode when there is one.
 */
class ChangeSubscriptionPurchase(
    storeId: String,
    basePlanId: String?,
    packageId: String,
    purchaseToken: String,
    subscriptionId: String,
    replacementMode: String?,
    analytics: AnalyticsVersion,
) : Purchase2(), PlanPurchase {

    private val targetBasePlanId = basePlanId
    private val oldPurchaseToken = purchaseToken
    private val changedSubscriptionId = subscriptionId
    private val requestedReplacementMode = replacementMode

    /**
     * The package id is stored as productId and the analytics object as handler.
     */
    init {
        this.storeId = storeId
        this.productId = packageId
        this.paymentSource = PaymentSource.appstore
        this.productType = ProductType.subscription
        this.handler = analytics
    }

    override fun getPurchaseType(): String = BillingClient.ProductType.SUBS

    override fun getBasePlanId(): String? = targetBasePlanId

    /** A plan change keeps the running subscription, so no free trial applies. */
    override fun isFreeTrialEligible(): Boolean = false

    fun getOldPurchaseToken(): String = oldPurchaseToken

    fun getSubscriptionId(): String = changedSubscriptionId

    fun getReplacementMode(): String? = requestedReplacementMode
}
