/*
 * Holds two prefixes and a success flag, all nullable.
 */
package com.velvato.maelstrom.models.eventTypes

class FreeNumberEvent(
    val countryPrefix: String?,
    val areaPrefix: String?,
    val success: Boolean?,
): BaseMaelstromEvent() {
}
