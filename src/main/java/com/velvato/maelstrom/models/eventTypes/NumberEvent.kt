/*
 * Holds one number event as read-only values. Every one of its twenty-one fields is nullable, so
 * any may be missing. rate, ratePrefix and duration are Float, while billDuration is Long.
 */
package com.velvato.maelstrom.models.eventTypes

class NumberEvent(
    val eventId: String?,
    val phoneId: String?,
    val number: String?,
    val direction: String?,
    val allerenCountry: String?,
    val otherNumberCountry: String?,
    val provider: String?,
    val rate: Float?,
    val ratePrefix: Float?,
    val value: Int?,
    val billDuration: Long?,
    val duration: Float?,
    val length: Int?,
    val bridged: Boolean?,
    val forwarded: Boolean?,
    val mms: Boolean?,
    val hasAttachment: Boolean?,
    val state: String?,
    val deliveryStatus: String?,
    val deliveryCode: String?,
    val deliveryDescription: String?
) : BaseMaelstromEvent()
