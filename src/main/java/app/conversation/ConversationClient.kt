/*
 * Adapts the ConversationApi calls onto a ConversationKitStore: most methods wrap their arguments
 * in a ConversationAction and dispatch it to the store, while listener registration and view-model
 * events go to the EventDispatcher instead. Access-level loading and fetching call the store
 * directly rather than dispatching an action. Only refresh and setPushId take the shared mutex, so
 * every other call reaches the store without any ordering against them or each other.
 */
package app.conversation

import app.conversation.model.Author
import app.conversation.model.Message
import app.conversation.model.VisitType
import app.event.ConversationAction
import app.event.ConversationKitStore
import app.event.EventDispatcher
import app.metadata.ConversationMetadataService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConversationClient internal constructor(
    private val conversationKitStore: ConversationKitStore,
    private val conversationMetadataService: ConversationMetadataService,
    private val eventDispatcher: EventDispatcher
) : ConversationApi {
    /**
     * A kotlinx Mutex is not reentrant, so a refresh or setPushId started while the same coroutine
     * already holds the lock would suspend forever.
     */
    private val mutex = Mutex()

    /**
     * Evaluated once when the client is constructed, so it keeps whatever the store's state
     * property returned at that moment.
     */
    private val state = conversationKitStore.state

    /**
     * Methods written with = return whatever dispatch returns, while brace-bodied ones such as
     * setVisitType discard that result and return Unit.
     */
    override suspend fun setLocation(key: String, value: Double) =
        conversationKitStore.dispatch(ConversationAction.SetLocation(key, value))

    override val config
        get() = conversationKitStore.config

    /**
     * Dispatched while holding [mutex], so it never overlaps with [setPushId].
     */
    override suspend fun refresh() = mutex.withLock {
        conversationKitStore.dispatch(ConversationAction.Refresh)
    }

    /**
     * A null count is passed into the action unchanged.
     */
    override suspend fun setUnreadCount(count: Int?) =
        conversationKitStore.dispatch(ConversationAction.SetUnreadCount(count))

    /**
     * The action receives value first and key second, and a null key is passed through as is.
     */
    override suspend fun setCustomField(key: Int?, value: String) =
        conversationKitStore.dispatch(ConversationAction.SetCustomField(value, key))

    override suspend fun setVisitType(visitType: VisitType) {
        conversationKitStore.dispatch(ConversationAction.SetVisitType(visitType))
    }

    /**
     * Send a message
     */
    override suspend fun sendMessage(message: Message, localId: String) =
        conversationKitStore.dispatch(ConversationAction.AddMessage(message, localId))

    /**
     * @param pushToken set Push Token
     */
    override suspend fun setPushToken(pushToken: String) =
        conversationKitStore.dispatch(ConversationAction.SetPushToken(pushToken))

    override suspend fun reset() {
        conversationKitStore.dispatch(ConversationAction.Reset)
    }

    /**
     * Not suspending and never touches the store; registration is delegated entirely to the event
     * dispatcher.
     */
    override fun addListener(listener: ConversationEventListener) {
        eventDispatcher.addListener(listener)
    }

    override fun dispatchEvent(event: ConversationViewModel) =
        eventDispatcher.dispatch(event)

    override suspend fun setFlag(id: Int, flag: Boolean) =
        conversationKitStore.dispatch(ConversationAction.SetFlag(id, flag))

    override suspend fun acknowledge(pushAuthenticationId: String) {
        conversationKitStore.dispatch(ConversationAction.Acknowledge(pushAuthenticationId))
    }

    /**
     * Goes through the store's accessLevel object rather than a dispatched action, and does not
     * take the mutex.
     */
    override suspend fun loadAccessLevel() = conversationKitStore.accessLevel.load()

    override suspend fun setAuthor(author: Author, id: String) {
        conversationKitStore.dispatch(ConversationAction.SetAuthor(author, id))
    }

    override suspend fun markAllRead() =
        conversationKitStore.dispatch(ConversationAction.MarkAllRead)

    override suspend fun clearHistory() {
        conversationKitStore.dispatch(ConversationAction.ClearHistory)
    }

    override suspend fun deleteMessage(id: Int) =
        conversationKitStore.dispatch(ConversationAction.DeleteMessage(id))

    override suspend fun updateMessage(messageId: String, message: Message) {
        conversationKitStore.dispatch(ConversationAction.UpdateMessage(messageId, message))
    }

    override suspend fun fetchAccessLevel() = conversationKitStore.fetchAccessLevel()

    override suspend fun clearUnread(timestamp: Int) {
        conversationKitStore.dispatch(ConversationAction.ClearUnread(timestamp))
    }

    override suspend fun setConversationId(conversationId: String) =
        conversationKitStore.dispatch(ConversationAction.SetConversationId(conversationId))

    override fun removeListener(listener: ConversationEventListener) {
        eventDispatcher.removeListener(listener)
    }

    /**
     * Dispatched while holding [mutex], so it never overlaps with [refresh].
     */
    override suspend fun setPushId(pushId: Int?) = mutex.withLock {
        // A null pushId is forwarded into the action as is.
        conversationKitStore.dispatch(ConversationAction.SetPushId(pushId))
    }

    override suspend fun setUserInfo(name: String, email: String) =
        conversationKitStore.dispatch(ConversationAction.SetUserInfo(name, email))
}
