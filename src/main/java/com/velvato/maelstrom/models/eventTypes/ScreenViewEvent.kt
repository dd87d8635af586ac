/*
 * Records one screen view by its required, non-null screenId as a BaseMaelstromEvent.
 */
package com.velvato.maelstrom.models.eventTypes

data class ScreenViewEvent (
    val screenId: String
) : BaseMaelstromEvent()
