/*
 * Holds one messenger event as read-only values. The five string fields are required, while the
 * counts, flags, length and createdAt may be null.
 */
package com.velvato.maelstrom.models.eventTypes

class MessengerEvent(
    val messageType: String,
    val userCount: Int?,
    val isNameCustom: Boolean?,
    val length: Int?,
    val enabled: Boolean?,
    val outlet: String,
    val tone: String,
    val vibrateEnabled: Boolean?,
    val profileId: String,
    val reportedProfileId: String,
    val createdAt: Long?
) : BaseMaelstromEvent()
