package com.velvato.maelstrom.models.eventTypes

/**
 * Constructor parameters are not properties, so this event holds none of these values.
 */
class AuthEvent (
    method: String,
    success: Boolean,
    errorcode: String?
): BaseMaelstromEvent()
