package app.trial

/**
 * A country's free trial: how many days it lasts.
 */
data class TrialEligibility(val days: Int)
