@file:JvmName("ConversationChecks")

package app.viewutil

import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.release.R

/**
 * Returns false for null; otherwise checks otherNumber against the alleren_numbers resource array
 * by exact match.
 */
fun isAllerenNumber(conversation: Conversation?): Boolean {
    return if (conversation == null) {
        false
    } else conversation.otherNumber in AllerenApp.getInstance().resources.getStringArray(R.array.alleren_numbers)
}

/** Messages in a conversation with one of the app's own numbers are free (see [isAllerenNumber]). */
fun isFreeConversation(conversation: Conversation?): Boolean = isAllerenNumber(conversation)
