/*
 * Fluent builder for SessionEvent; each setter returns the same builder, so calls chain in any
 * order, and any field left unset is passed on as null.
 */
package com.velvato.maelstrom.models.eventTypes

data class SessionEventBuilder(
        private var sessionStart: Long? = null,
        private var sessionEnd: Long? = null,
        private var sessionDuration: Long? = null) {

    fun setSessionDuration(sessionDuration: Long?) = apply {this.sessionDuration = sessionDuration}
    fun setSessionEnd(sessionEnd: Long?) = apply {this.sessionEnd = sessionEnd}
    fun setSessionStart(sessionStart: Long?) = apply {this.sessionStart = sessionStart}

    /**
     * Values are passed as given, with no null check and no derivation of duration from start and
     * end.
     */
    fun createSessionEvent() = SessionEvent(sessionStart, sessionEnd, sessionDuration = sessionDuration)
}
