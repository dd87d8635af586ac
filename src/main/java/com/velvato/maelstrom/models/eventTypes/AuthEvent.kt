package com.velvato.maelstrom.models.eventTypes

/**
 * Constructor parameters are properties, so this event holds these values.
 */
class AuthEvent (
    val method: String,
    val success: Boolean,
    val errorcode: String?
): BaseMaelstromEvent()
