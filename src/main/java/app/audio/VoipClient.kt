package app.audio

import com.alleren.base.settings.support.diagnostics.DiagnosticListener
import com.google.firebase.messaging.RemoteMessage

/** The VoIP client as the call controller drives it; the callbacks report call progress back. */
interface VoipClient {
    /** The client was unregistered. */
    var onUnregistered: () -> Unit

    /** An outgoing call is being set up. */
    var onOutgoingCallInitiating: () -> Unit

    /** The outgoing call was handed to the engine. */
    var onOutgoingCallInitiated: () -> Unit

    /** An incoming call for toNumber from fromNumber is ringing. */
    var onNewCallArrived: (toNumber: String, fromNumber: String) -> Unit

    fun prepareOutgoingCall(callInfo: CallInfo)

    fun runDiagnosticCall(timeout: Long, statusListener: DiagnosticListener)

    fun disconnect()

    fun sendDtmfDigit(digit: String)

    fun stopDtmf()

    fun getActiveCallSid(): String

    fun hasConnection(): Boolean

    fun hasPendingConnection(): Boolean

    fun isRegistered(): Boolean

    fun acceptConnection()

    fun isInActiveCall(): Boolean

    fun hangUpCall()

    fun unregister(synchronous: Boolean)

    fun rejectCall(timeout: Boolean)

    fun registerVoip(isReRegister: Boolean)

    fun setMuted(isMuted: Boolean)

    fun onPushToken(token: String)

    fun enqueuePush(data: RemoteMessage)
}
