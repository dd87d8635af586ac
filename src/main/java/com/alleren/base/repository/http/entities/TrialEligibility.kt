/*
 * Holds trial eligibility flags, a trial day count and optional lists.
 */
package com.alleren.base.repository.http.entities

import androidx.annotation.Keep

data class TrialEligibility(
    @Keep val shouldPromote: Boolean,
    val trialAvailable: Boolean,
    val trialDays: Int,
    val skus: List<String>?,
    val availableCountries: List<String>? = null
)
