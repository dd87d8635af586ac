/*
 * A closed set: five singleton states and Failed, which carries the Exception behind it.
 */
package phone

/** The state of the phone's call as the home screens show it. */
sealed class CallState {
    /**
     * No call is active.
     */
    object Idle : CallState()

    /** An outgoing call is being placed. */
    object Dialing : CallState()

    /** An incoming call is ringing. */
    object Ringing : CallState()

    /** A call is answered or connected. */
    object Connected : CallState()

    /** The call ended (hung up, rejected or missed). */
    object Ended : CallState()

    /** The call failed with [error]. */
    data class Failed(val error: Exception) : CallState()
}
