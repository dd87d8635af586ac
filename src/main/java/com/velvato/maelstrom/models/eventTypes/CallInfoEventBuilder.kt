/*
 * Fluent builder for CallInfoEvent. Every setter changes this instance and returns it for
 * chaining, and createCallEvent copies the current values into a new event.
 */
package com.velvato.maelstrom.models.eventTypes

data class CallInfoEventBuilder(
    private var callSID: String? = null,
    private var action: String? = null,
    private var VOIP_SDK: String? = null,
    private var isNative: Boolean = false,
    private var debugInfo: String? = null
) {
    fun setCallSID(callSID: String?): CallInfoEventBuilder {
        this.callSID = callSID
        return this
    }

    fun setAction(action: String): CallInfoEventBuilder {
        this.action = action
        return this
    }

    fun setVOIP_SDK(VOIP_SDK: String): CallInfoEventBuilder {
        this.VOIP_SDK = VOIP_SDK
        return this
    }

    fun setNative(aNative: Boolean): CallInfoEventBuilder {
        isNative = aNative
        return this
    }

    fun setDebugInfo(debugInfo: String?): CallInfoEventBuilder {
        this.debugInfo = debugInfo
        return this
    }

    fun createCallEvent(): CallInfoEvent {
        // Only VOIP_SDK is required: if setVOIP_SDK was never called, the !! throws. isNative
        // defaults to false and the other fields may stay null.
        return CallInfoEvent(callSID, action, VOIP_SDK!!, isNative, debugInfo)
    }
}
