package com.alleren.base.purchases.packages.numbers.subscription

/**
 * Screen layout chosen from combined package and trial eligibility state.
 */
enum class MediatedState {
    LOADING, ERROR,
    SHOW_PRIMARY_ONLY, // Show Primary Options Only
    SHOW_PRIMARY_AND_TRIAL_BANNER // Show Primary Options with Trial Banner
}
