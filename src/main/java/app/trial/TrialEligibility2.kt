package app.trial

/**
 * The free trial the purchase flow carries along: its length in days.
 */
data class TrialEligibility2(val totalTrialDays: Int)
