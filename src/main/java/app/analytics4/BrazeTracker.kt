/*
 * Sends events to Braze through an injected Braze instance: plain custom events, events with
 * properties, screen views as SCREEN_VIEW, and purchases. The purchase methods turn Purchase2
 * fields into properties and replace null text fields with empty strings.
 */
package app.analytics4

import app.billing4.Purchase2
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.alleren.base.core.AllerenApp
import java.math.BigDecimal

class BrazeTracker(
    private val braze: Braze,
) {
    fun logEvent(event: String) {
        braze.logCustomEvent(event)
    }

    fun logEventWithProperties(event: String, properties: BrazeProperties) {
        braze.logCustomEvent(event, properties)
    }

    /**
     * type becomes the event name. The error_code property comes from the description field, and
     * purchase_flow_version is empty when there is no handler.
     */
    fun logPurchaseProperties(type: String, allerenPurchase: Purchase2) {
        val properties = BrazeProperties().apply {
            addProperty("alleren_purchase_id", allerenPurchase.productId ?: "")
            addProperty("analytics_type", allerenPurchase.analyticsType ?: "")
            addProperty("price", allerenPurchase.price)
            addProperty("payment_source", allerenPurchase.platform ?: "")
            addProperty("currency", allerenPurchase.currency ?: "")
            addProperty("store_id", allerenPurchase.storeId ?: "")
            addProperty("error_code", allerenPurchase.description ?: "")
            addProperty("error_reason", allerenPurchase.errorReason ?: "")
            addProperty("purchase_flow_version", allerenPurchase.handler?.analyticsKey ?: "")
        }
        logEventWithProperties(type, properties)
    }

    fun logSignIn() {
        logEvent("SIGN_IN")
    }

    /**
     * The payment source enum's name is sent as purchase_source. A null productId or currency is
     * sent as an empty string.
     */
    fun logPurchase(allerenPurchase: Purchase2) {
        // Purchases are only sent to Braze when the app allows it
        if (AllerenApp.Companion.getInstance().isPurchaseTrackingEnabled()) {
            val properties = BrazeProperties()
                .addProperty("purchase_source", allerenPurchase.paymentSource.name)

            braze.logPurchase(
                allerenPurchase.productId.orEmpty(),
                allerenPurchase.currency.orEmpty(),
                BigDecimal.valueOf(allerenPurchase.price),
                properties
            )
        }
    }

    /**
     * This is logged as the custom event SCREEN_VIEW, with the name in screen_name.
     */
    fun logScreenView(screenName: String) {
        val properties = BrazeProperties().addProperty("screen_name", screenName)
        braze.logCustomEvent("SCREEN_VIEW", properties)
    }

    fun logSignUp() {
        logEvent("SIGN_UP")
    }
}
