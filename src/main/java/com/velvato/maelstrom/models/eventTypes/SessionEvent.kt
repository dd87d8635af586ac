/*
 * Event carrying a session's start, end and duration, each of which may be null.
 */
package com.velvato.maelstrom.models.eventTypes

class SessionEvent(val sessionStart: Long?, val sessionEnd: Long?, val sessionDuration: Long?) : BaseMaelstromEvent()
