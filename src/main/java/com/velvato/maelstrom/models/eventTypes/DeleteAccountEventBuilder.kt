/*
 * Collects a reason and a comment through chained setters that change and return this same
 * builder, then turns them into a DeleteAccountEvent.
 */
package com.velvato.maelstrom.models.eventTypes

data class DeleteAccountEventBuilder(private var reason: String? = null, private var comment: String? = null) {
    fun setReason(reason: String): DeleteAccountEventBuilder {
        this.reason = reason
        return this
    }

    fun setComment(comment: String): DeleteAccountEventBuilder {
        this.comment = comment
        return this
    }

    /**
     * Both values are unwrapped with !!, so skipping either setter throws a NullPointerException
     * here.
     */
    fun createDeleteAccountEvent(): DeleteAccountEvent {
        return DeleteAccountEvent(
            reason!!,
            comment!!,
        )
    }
}
