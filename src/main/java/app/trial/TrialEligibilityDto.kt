/*
 * Holds trial availability, a day count defaulting to zero, and optional countries.
 */
package app.trial

data class TrialEligibilityDto(
    val trialAvailable: Boolean,
    val trialDays: Int = 0,
    val availableCountries: List<Any?>? = null,
)
