/*
 * Returns nothing, so a caller cannot learn whether or when the save ran.
 */
package app.conversation2

/**
 * Queues saving the draft text of a conversation in the background.
 */
interface SaveDraftScheduler {
    fun schedule(conversationId: String, phoneId: String, text: String)
}
