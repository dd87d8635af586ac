/*
 * Empty open supertype that AuthEvent, CallInfoEvent and DeleteAccountEvent extend.
 */
package com.velvato.maelstrom.models.eventTypes

open class BaseMaelstromEvent
