/*
 * Holds two trial flags (promote, eligible) and the trial length in days.
 */
package com.alleren.base.purchases.countries

data class MediatedTrialEligibility(
    val shouldPromote: Boolean,
    val isEligible: Boolean,
    val trialDays: Int
)
