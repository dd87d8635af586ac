/*
 * Holds one reported error: severity arrives as text, while reason and stacktrace may be null.
 */
package com.velvato.maelstrom.models.eventTypes

class ExceptionEvent(
    val name: String,
    val reason: String?,
    val severity: String,
    val stacktrace: String?,
): BaseMaelstromEvent()
