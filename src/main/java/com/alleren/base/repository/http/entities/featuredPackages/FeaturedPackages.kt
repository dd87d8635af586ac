package com.alleren.base.repository.http.entities.featuredPackages

import com.alleren.base.repository.http.entities.SubscriptionPackage

/**
 * The object of featured packages
 * @property subscriptionPackages the list of featured subscription packages
 * @property disclaimer the disclaimer
 * @property trialDisclaimer the trial disclaimer
 */
data class FeaturedPackages(
    val subscriptionPackages: List<SubscriptionPackage>?,
    val disclaimer: String,
    val trialDisclaimer: String,
)
