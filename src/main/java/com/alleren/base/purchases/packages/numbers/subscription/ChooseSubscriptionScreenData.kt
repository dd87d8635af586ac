/*
 * Holds what the subscription chooser screen shows. Groups and disclaimer may be null, and trial
 * eligibility defaults to false.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import com.alleren.base.repository.http.entities.SubscriptionGroup

@Suppress("DEPRECATION")
data class ChooseSubscriptionScreenData(val mediatedState: MediatedState,
								   val subscriptionGroups: List<SubscriptionGroup>?,
								   val subscriptionDisclaimer: String?,
									 val eligibleForTrial: Boolean = false)
