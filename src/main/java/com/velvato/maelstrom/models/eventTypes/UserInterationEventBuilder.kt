/*
 * Fluent builder for UserInterationEvent; each setter returns the same builder, so calls can be
 * chained in any order.
 */
package com.velvato.maelstrom.models.eventTypes

data class UserInterationEventBuilder(
        private var tag: String? = null,
        private var interactionType: String? = null,
        private var resultingValue: String? = null) {

    fun setInteractionType(interactionType: String) = apply {this.interactionType = interactionType}
    fun setResultingValue(resultingValue: String) = apply {this.resultingValue = resultingValue}
    fun setTag(tag: String) = apply {this.tag = tag}

    /**
     * All three setters must be called first, because any field left null makes its !! throw
     * NullPointerException.
     */
    fun createUserInterationEvent() = UserInterationEvent(tag!!, interactionType!!, resultingValue!!)
}
