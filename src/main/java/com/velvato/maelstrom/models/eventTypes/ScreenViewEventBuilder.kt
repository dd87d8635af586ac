/*
 * Fluent builder for ScreenViewEvent; creating the event throws NullPointerException unless
 * setScreenId was called first.
 */
package com.velvato.maelstrom.models.eventTypes

data class ScreenViewEventBuilder(private var screenId: String? = null) {
    fun setScreenId(screenId: String) = apply {this.screenId = screenId}
    fun createScreenViewEvent() = ScreenViewEvent(screenId!!)
}
