/*
 * Models call progress as a closed set of states, so every when over them must handle each case.
 * The marker interfaces group states for readers that care only about the phase, and all end
 * states derive from CallStateFailed, whose invoke picks the end from the exception. The companion
 * gives builder functions in Java style, and CallStateConnected stamps the connect time when it
 * builds its state.
 */
package com.alleren.base.telephony

import android.os.SystemClock
import app.audio.CallHangupOrRejectException
import app.audio.CallInfo
import app.audio.MissedCallException

/**
 * What the call is doing, as the VoIP client publishes it on its call state flow.
 *
 * The call screen reads the five steps of a call (Idle, Incoming, Outgoing, Answer, Ongoing) and
 * its end (CallStateFailed). The end is one of Terminated (hung up, rejected or closed normally),
 * Missed (an incoming call nobody answered) or Failure (anything else). The home screens read the
 * groups Ringing, Dialing, Answered and Ignored; the controller reads Active.
 */
sealed class CallAction {
    /** A call is being set up or is connected. */
    sealed interface Active

    /** A call is placed and rings (an incoming call ringing, an outgoing call dialing). */
    sealed interface Ringing : Active

    /** A call is being set up. */
    sealed interface Dialing : Active

    /** The call is being answered or is connected. */
    sealed interface Answered : Active

    /** The call ended without being answered. */
    sealed interface Ignored

    object Idle : CallAction()

    /** The call is placed (showDialing): an incoming call rings, or an outgoing call dials. */
    data class Incoming(val callInfo: CallInfo?) : CallAction(), Ringing

    /** A call flow starts: an incoming call arrives, or an outgoing call is being prepared. */
    data class Outgoing(val callInfo: CallInfo?) : CallAction(), Dialing

    /** The incoming call is being answered. */
    data class Answer(val callInfo: CallInfo?) : CallAction(), Answered

    /** The call is connected since [callTimeOnSystemClock] (SystemClock.elapsedRealtime). */
    data class Ongoing(val callInfo: CallInfo?, val callTimeOnSystemClock: Long) : CallAction(), Answered

    /** The call ended; [error] tells how (null: a normal end). */
    sealed class CallStateFailed(val error: Exception?) : CallAction() {
        companion object {
            /** The end that fits the cause. */
            operator fun invoke(error: Exception? = null): CallStateFailed = when (error) {
                // A hangup or reject counts as a normal end, the same as no error.
                // CallStateFailed(null) and CallStateFailed with a CallHangupOrRejectException
                // both give Terminated, a MissedCallException gives Missed, and any other
                // exception, such as an IOException, gives Failure.
                null, is CallHangupOrRejectException -> Terminated(error)
                is MissedCallException -> Missed(error)
                else -> Failure(error)
            }
        }
    }

    /**
     * Terminated, Missed and Failure are plain classes rather than data classes, so two instances
     * with the same error are not equal.
     */
    class Terminated(error: Exception? = null) : CallStateFailed(error)

    /**
     * Only Missed implements Ignored; Terminated and Failure belong to no group.
     */
    class Missed(val cause: MissedCallException) : CallStateFailed(cause), Ignored

    class Failure(val cause: Exception) : CallStateFailed(cause)

    companion object {
        @JvmField
        val CallStateIdle: CallAction = Idle

        fun CallStateIncoming(callInfo: CallInfo?): CallAction = Outgoing(callInfo)

        fun CallStateDialing(callInfo: CallInfo?): CallAction = Incoming(callInfo)

        fun CallStateAnswering(callInfo: CallInfo?): CallAction = Answer(callInfo)

        /**
         * The timestamp is taken here, when the state is built, and the call timer counts from it.
         * elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
         */
        fun CallStateConnected(callInfo: CallInfo?): CallAction = Ongoing(callInfo, SystemClock.elapsedRealtime())
    }
}
