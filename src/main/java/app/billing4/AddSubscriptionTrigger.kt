/*
 * Immutable value pairing an account subscription with its purchase and a was-purchased flag.
 */
package app.billing4

import com.alleren.base.repository.database.entities.AccountSubscription

data class AddSubscriptionTrigger(
    val accountSubscription: AccountSubscription,
    val subscriptionLinePurchase: AccountSubscriptionPurchase,
    val wasPurchased: Boolean
)
