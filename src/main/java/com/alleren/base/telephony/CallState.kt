/*
 * Each state that shows a resolved call carries a CallScreenInfo and hands it out through
 * CallScreenInfoProvider, so the screen can read it without knowing which state it holds.
 * CallFlowInitiating, CallFailure and Closing carry none.
 */
package com.alleren.base.telephony

import app.audio.CallScreenInfo
import app.audio.CallScreenInfoProvider

/**
 * What the call screen shows, derived by [CallViewModel] from the controller's [CallAction]s.
 * The states that belong to a resolved call carry its [CallScreenInfo].
 */
sealed class CallState {
    /** A call flow starts and the call is not resolved yet. */
    object CallFlowInitiating : CallState()

    /**
     * info is private but, as a data class property, still takes part in equals, so two states
     * with the same info are equal.
     */
    data class CallInitiatedOrInitiatingOutgoing(private val info: CallScreenInfo) : CallState(), CallScreenInfoProvider {
        override fun getCallScreenInfo(): CallScreenInfo = info
    }

    data class CallInitiatedIncoming(private val info: CallScreenInfo) : CallState(), CallScreenInfoProvider {
        override fun getCallScreenInfo(): CallScreenInfo = info
    }

    data class CallAnswering(private val info: CallScreenInfo) : CallState(), CallScreenInfoProvider {
        override fun getCallScreenInfo(): CallScreenInfo = info
    }

    /** Connected since [callTimeOnSystemClock] (SystemClock.elapsedRealtime), for the call timer. */
    data class CallOngoing(private val info: CallScreenInfo, val callTimeOnSystemClock: Long) : CallState(), CallScreenInfoProvider {
        override fun getCallScreenInfo(): CallScreenInfo = info
    }

    /** The call failed with [error]; the screen shows it. */
    data class CallFailure(val error: Exception) : CallState()

    /** The call is over; the screen closes. */
    object Closing : CallState()
}
