/*
 * Adds up remainingLines over every subscription; shouldShowBanner is true only when that total is
 * above zero, so an empty list hides the banner.
 */
package com.alleren.base.home.navigationmenu

import com.alleren.base.repository.database.entities.AccountSubscription

/**
 * Sums up the account's subscriptions: how many of their lines have no number claimed yet.
 */
class AccountSubscriptionsSummary(subscriptions: List<AccountSubscription>) {
    val unclaimedLines: Long = subscriptions.sumOf { it.remainingLines }

    fun shouldShowBanner(): Boolean = unclaimedLines > 0
}
