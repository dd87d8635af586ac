/*
 * Screen states: loading, error, countries alone, or countries with a trial banner.
 */
package com.alleren.base.purchases.countries

enum class MediatedState {
    LOADING,
    ERROR,
    SHOW_COUNTRIES_ONLY,
    SHOW_COUNTRIES_AND_TRIAL_BANNER
}
