package com.alleren.base.purchases.packages.numbers.subscription

import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.http.entities.SubscriptionPackage

/**
 * Since a [AccountSubscription] can be null, we need to keep track of which
 * subscription package this state applies to.
 */
data class SubscriptionInfo(
    val accountSubscription: AccountSubscription?,
    val subscriptionPackage: SubscriptionPackage
)
