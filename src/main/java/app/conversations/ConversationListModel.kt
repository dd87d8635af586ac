/*
 * Holds the conversation rows plus the sorted set of unread conversation ids.
 */
package app.conversations

import java.util.TreeSet

data class ConversationListModel(
    val unreadConversationIds: TreeSet<String> = TreeSet(),
    val conversations: List<MessageListViewObject> = emptyList()
)
