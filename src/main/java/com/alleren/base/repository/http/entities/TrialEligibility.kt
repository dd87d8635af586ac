package com.alleren.base.repository.http.entities

import annotations.ConversationViewModel

/**
 * skus may be null even when trialAvailable is true; availableCountries defaults to null.
 */
data class TrialEligibility(
    @ConversationViewModel val shouldPromote: Boolean,
    val trialAvailable: Boolean,
    val trialDays: Int,
    val skus: List<String>?,
    val availableCountries: List<String>? = null
)
