package com.alleren.base.promotions

/**
 * What the user answered in the app-rating prompt.
 */
sealed class RateAppResult {
    /** A rating of 1 to 5 stars. */
    data class Rated(val rating: Int) : RateAppResult()

    /** "Don't ask again". */
    object NeverAsk : RateAppResult()
}
