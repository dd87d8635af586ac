/*
 * Holds a phone event's id, createdAt and expiresAt values, flags and error details, all nullable
 * and read-only.
 */
package com.velvato.maelstrom.models.eventTypes

class PhoneEvent(
    val phoneId: String?,
    val createdAt: Long?,
    val expiresAt: Long?,
    val expired: Boolean?,
    val success: Boolean?,
    val errorCode: String?,
    val errorMessage: String?
) : BaseMaelstromEvent()
