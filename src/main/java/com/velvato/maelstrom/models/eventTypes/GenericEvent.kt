/*
 * Holds optional string, int, boolean and float values, each paired with a name field, plus a
 * separate objectField.
 */
package com.velvato.maelstrom.models.eventTypes

import com.google.gson.annotations.Expose

class GenericEvent(
    @field:Expose
    val stringFieldName: String?,
    @field:Expose
    val stringField: String?,
    @field:Expose
    val intFieldName: String?,
    @field:Expose
    val intField: Int?,
    @field:Expose
    val boolFieldName: String?,
    @field:Expose
    val boolfield: Boolean?,
    @field:Expose
    val floatFieldName: String?,
    @field:Expose
    val floatField: Float?,
    val objectField: String?,
): BaseMaelstromEvent()
