/*
 * Carries the user's pick of a number group, with the three flags that decide where the screen
 * goes next.
 */
package numbergroup

/**
 * Events of the number-group screen. A group that is already a full selection goes straight on to
 * the numbers; the others ask for a region first.
 */
sealed class SelectNumberGroupEvent {
    data class Select(
        val numberGroupId: String,
        val isNumberGroupSelected: Boolean,
        val hasLocationSearch: Boolean,
        val isIdVerificationRequired: Boolean,
    ) : SelectNumberGroupEvent()
}
