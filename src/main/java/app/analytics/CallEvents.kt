/*
 * Gives every call event the same parameter shape, so each subclass only fixes its event name.
 */
package app.analytics

/**
 * Call events, sent with type=CustomEvent and the call they concern under call_id (the call sid,
 * or the call's event id string from the SIP client).
 */
sealed class CallEvent(private val eventName: String, private val callId: String?) : CustomEvent() {
    override fun getName(): String = eventName

    /**
     * A null call id is sent as an empty string; Map.plus builds a new map in which call_id
     * replaces any same-named key from buildParams.
     */
    override fun getParams(): Map<String, Any> = buildParams() + ("call_id" to callId.orEmpty())
}

class CallReceived(callId: String?) : CallEvent("CALL_RECEIVED", callId)

class CallAccepted(callId: String?) : CallEvent("CALL_ACCEPTED", callId)

class CallRejected(callId: String?) : CallEvent("CALL_REJECTED", callId)

class CallRejectedByClient(callId: String?) : CallEvent("CALL_REJECTED_BY_CLIENT", callId)

class CallConnected(callId: String?) : CallEvent("CALL_CONNECTED", callId)

class CallDisconnected(callId: String?) : CallEvent("CALL_DISCONNECTED", callId)

class CallHungUp(callId: String?) : CallEvent("CALL_HUNG_UP", callId)
