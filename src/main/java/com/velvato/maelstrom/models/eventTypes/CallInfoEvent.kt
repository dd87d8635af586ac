/*
 * Call details event; debugInfo is private and readable only through getDebugInfo, typed as Any?.
 */
package com.velvato.maelstrom.models.eventTypes

class CallInfoEvent (
    val callSID: String?,
    val action: String?,
    val voiP_SDK: String,
    val isNative: Boolean,
    private val debugInfo: String?,
): BaseMaelstromEvent() {

    fun getDebugInfo(): Any? = debugInfo
}
