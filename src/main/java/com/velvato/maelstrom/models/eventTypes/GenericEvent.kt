package com.velvato.maelstrom.models.eventTypes

import app.serialization.SerializationControl

/**
 * Each value sits beside a field holding its name, pairing a label with a typed value.
 */
class GenericEvent(
    @field:SerializationControl
    val stringFieldName: String?,
    @field:SerializationControl
    val stringField: String?,
    @field:SerializationControl
    val intFieldName: String?,
    @field:SerializationControl
    val intField: Int?,
    @field:SerializationControl
    val boolFieldName: String?,
    @field:SerializationControl
    val boolfield: Boolean?,
    @field:SerializationControl
    val floatFieldName: String?,
    @field:SerializationControl
    val floatField: Float?,
    val objectField: String?,
): BaseMaelstromEvent()
