package registration3

/**
 * One-off events of the email sign-up / log-in screen.
 */
sealed class ScreenEvent {
    /** A valid submit started: the form closes its keyboard. */
    data object Close : ScreenEvent()
}
