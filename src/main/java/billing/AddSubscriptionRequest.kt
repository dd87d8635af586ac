package billing

import app.billing4.AccountSubscriptionPurchase
import com.alleren.base.repository.database.entities.AccountSubscription

/**
 * A line the user asked to add to a subscription, and whether a failure is to be notified.
 */
data class AddSubscriptionRequest(
    val subscription: AccountSubscription,
    val plan: AccountSubscriptionPurchase,
    val isAutoRenew: Boolean,
)
