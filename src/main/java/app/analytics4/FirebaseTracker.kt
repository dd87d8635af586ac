/*
 * Sends events to Firebase Analytics, building a Bundle of parameters for each one. Purchase
 * methods map Purchase2 fields to parameters, with empty strings for null text. They also attach
 * the current account's hashed email, or an empty string when there is no account. Login and
 * sign-up use Firebase's standard events and record the method as a label from getAuthTypeName.
 */
package app.analytics4

import android.os.Bundle
import app.billing4.PaymentSource
import app.billing4.Purchase2
import authentication.AuthenticationType
import androidx.core.os.bundleOf as createBundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.alleren.base.repository.AccountManager

class FirebaseTracker (
    private val firebaseAnalytics: FirebaseAnalytics,
    private val accountManager: AccountManager
) {

    /**
     * A when expression with no else compiles only if it covers every case. A new
     * AuthenticationType subtype must therefore be added here before the code builds.
     */
    private fun getAuthTypeName(authenticationType: AuthenticationType): String = when(authenticationType){
        AuthenticationType.Email -> "EMAIL"
        AuthenticationType.Social.Apple -> "APPLE"
        AuthenticationType.Social.Google -> "GOOGLE"
    }

    fun logEvent(event: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(event, bundle)
    }

    /**
     * type is the event name. sessionId is sent as transaction_id, and the payment source enum's
     * name is sent as affiliation.
     */
    fun logPurchaseEvent(type: String, allerenPurchase: Purchase2) {
        val bundle = createBundle(
            "alleren_purchase_id" to (allerenPurchase.productId ?: ""),
            "analytics_type" to (allerenPurchase.analyticsType ?: ""),
            "transaction_id" to (allerenPurchase.sessionId ?: ""),
            "affiliation" to allerenPurchase.paymentSource.name,
            "price" to allerenPurchase.price,
            "source" to (allerenPurchase.platform ?: ""),
            "currency" to (allerenPurchase.currency ?: ""),
            "store_id" to (allerenPurchase.storeId ?: ""),
            "error_code" to (allerenPurchase.description ?: ""),
            "error_reason" to (allerenPurchase.errorReason ?: ""),
            "sha256_email_address" to (accountManager.account?.hashedEmail ?: ""),
            "purchase_flow_version" to (allerenPurchase.handler?.analyticsKey ?: "")
        )
        // purchase_error_name is added only when label is non-null, so otherwise the key is absent
        // rather than empty.
        allerenPurchase.label?.let { errorName ->
            bundle.putString("purchase_error_name", errorName)
        }
        logEvent(type, bundle)

    }

    fun logLogin(authenticationType: AuthenticationType) {
        logEvent(FirebaseAnalytics.Event.LOGIN, createBundle(
            FirebaseAnalytics.Param.METHOD to getAuthTypeName(authenticationType)
        ))
    }

    /**
     * Account-balance purchases return here and log nothing. Otherwise, one item bundle with
     * quantity 1 is nested in the ITEMS array of the event parameters.
     */
    fun logPurchaseAndViewItem(allerenPurchase: Purchase2) {
        if(allerenPurchase.paymentSource == PaymentSource.accountbalance) {
            return
        }

        val item = createBundle(
            FirebaseAnalytics.Param.TRANSACTION_ID to (allerenPurchase.sessionId ?: ""),
            FirebaseAnalytics.Param.ITEM_NAME to (allerenPurchase.productId ?: ""),
            FirebaseAnalytics.Param.ITEM_ID to (allerenPurchase.storeId ?: ""),
            FirebaseAnalytics.Param.ITEM_CATEGORY to (allerenPurchase.analyticsType ?: ""),
            FirebaseAnalytics.Param.PRICE to allerenPurchase.price,
            FirebaseAnalytics.Param.QUANTITY to 1
        )

        val params = createBundle(
            FirebaseAnalytics.Param.TRANSACTION_ID to (allerenPurchase.sessionId ?: ""),
            FirebaseAnalytics.Param.AFFILIATION to allerenPurchase.paymentSource.name,
            FirebaseAnalytics.Param.VALUE to allerenPurchase.price,
            FirebaseAnalytics.Param.CURRENCY to (allerenPurchase.currency ?: ""),
            FirebaseAnalytics.Param.ITEMS to arrayOf(item),
            "sha256_email_address" to (accountManager.account?.hashedEmail ?: ""),
            "purchase_flow_version" to (allerenPurchase.handler?.analyticsKey ?: "")
        )
        // The same params bundle is logged as both PURCHASE and VIEW_ITEM.
        logEvent(FirebaseAnalytics.Event.PURCHASE, params)
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    fun logScreenView(screenName: String) {
        logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            createBundle(FirebaseAnalytics.Param.SCREEN_NAME to screenName)
        )
    }

    /**
     * This mirrors logLogin, with SIGN_UP as the event.
     */
    fun logSignUp(authenticationType: AuthenticationType) {
        logEvent(
            FirebaseAnalytics.Event.SIGN_UP, createBundle(
            FirebaseAnalytics.Param.METHOD to getAuthTypeName(authenticationType)
        ))
    }

}
