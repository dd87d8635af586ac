/*
 * Event recording a tagged user interaction, its type and resulting value as strings.
 */
package com.velvato.maelstrom.models.eventTypes

class UserInterationEvent(val tag: String, val interactionType: String, val resultingValue: String) : BaseMaelstromEvent()
