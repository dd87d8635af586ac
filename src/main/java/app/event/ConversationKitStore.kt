/*
 * Runs each conversation action through the current access level's action processor and then
 * through a reducer, and acts on the result. The result can change the access level, update the
 * connection state flow, send other events to the event dispatcher on the IO dispatcher, launch
 * follow-up actions, or feed a new action back into dispatch. Construction starts two collectors
 * on the given scope. They turn connectivity changes and downloader actions into further dispatch
 * calls, so dispatch can run concurrently from several coroutines that all read the mutable access
 * level.
 */
package app.event

import app.attachment.AttachmentDownloader
import app.conversation.ConnectionStatus
import app.conversation.ConversationKitConfig
import app.conversation.ConversationViewModel
import app.conversation.Result
import app.conversation.model.ConversationConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.logger.Logger

internal class ConversationKitStore internal constructor(
    private val conversationKitSettings: ConversationKitConfig,
    internal val config: ConversationConfig,
    private val effectProcessor: StateReducer,
    private val coroutineScope: CoroutineScope,
    private val conversationKitDispatchers: ConversationKitDispatchers = DefaultConversationKitDispatchers(),
    private val initialAccessLevel: AccessLevel,
    private val connectivityObserver: ConnectivityObserver,
    private val attachmentDownloader: AttachmentDownloader,
    private val eventDispatcher: EventDispatcher
) : BalanceBarViewObjectFactory {
    companion object;

    /**
     * Starts at initialAccessLevel and changes only through setAccessLevel, which both dispatch
     * and outside callers use.
     */
    internal var accessLevel: AccessLevel = initialAccessLevel
        private set
    /**
     * Starts DISCONNECTED and changes only in applyEvents, from ConnectionChanged events returned
     * by the reducer.
     */
    private val mutableState = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    internal val state: StateFlow<ConnectionStatus> = mutableState

    /**
     * The properties above are declared before this block, so they are already set when the
     * collectors first call dispatch.
     */
    init {
        coroutineScope.launch { connectivityObserver.observe().collect(StateCollector()) }
        coroutineScope.launch { attachmentDownloader.actions().collect(ActionCollector()) }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> dispatch(action: ConversationAction): Result<T> {
        val appEvent =
            when (val accessLevel = accessLevel) {
                is AccessLevel.Identity -> accessLevel.actionProcessor
                is AccessLevel.Exposed -> accessLevel.actionProcessor
            }.process(action)
        // A migration effect skips the reducer, so it emits no events and launches no follow-up
        // actions.
        if (appEvent is AppEvent.MigrationEffect) {
            appEvent.newAccessLevel?.let { accessLevel -> setAccessLevel(accessLevel) }
            return appEvent.result as Result<T>
        }
        val viewState = effectProcessor.reduce(appEvent)
        viewState.newAccessLevel?.let { accessLevel -> setAccessLevel(accessLevel) }
        viewState.events.let { events ->
            // Connection changes update the state; all other events are emitted directly.
            events
                .filterIsInstance<ConversationViewModel.ConnectionChanged>()
                .let { changedEvents -> applyEvents(changedEvents) }
            withContext(conversationKitDispatchers.io()) {
                events
                    .filter { it !is ConversationViewModel.ConnectionChanged }
                    .let { filteredEvents -> emitEvents(filteredEvents) }
            }
        }
        // Follow-up actions run in their own coroutines; they are not awaited, and their results
        // are discarded.
        viewState.actions.let(::dispatchActions)
        // Dispatch re-enters with the reducer's next action and returns that chain's final result,
        // while Done ends the chain.
        return when (viewState) {
            is ViewState.Dispatch -> dispatch(viewState.action)
            is ViewState.Done -> viewState.result as Result<T>
        }
    }

    /**
     * Every event is compared with the state as it stood before this call. For example, with
     * CONNECTED current and events [DISCONNECTED, CONNECTED], only DISCONNECTED is emitted, yet
     * the state ends at CONNECTED.
     */
    private suspend fun applyEvents(events: List<ConversationViewModel.ConnectionChanged>) {
        val newEvents = events
            .filter {
                it.connectionStatus != mutableState.value
            }

        withContext(conversationKitDispatchers.io()) { emitEvents(newEvents) }
        // The last event's status wins; an empty list leaves the state unchanged.
        for (event in events) {
            mutableState.update {
                event.connectionStatus
            }
        }
    }

    private fun dispatchActions(actions: List<ConversationAction>) {
        actions.forEach { action ->
            coroutineScope.launch {
                dispatch<Any>(action)
            }
        }
    }

    internal fun setAccessLevel(newAccessLevel: AccessLevel) {
        Logger.log("ConversationKitStore", "Changing access level to ${newAccessLevel.description}")
        accessLevel = newAccessLevel
    }

    /**
     * Delegates to whichever access level is current when called.
     */
    internal suspend fun fetchAccessLevel() = accessLevel.fetch()

    internal fun emitEvents(events: List<ConversationViewModel>) {
        eventDispatcher.dispatch(events)
    }

    /**
     * Collection suspends until each action's dispatch returns, so downloader actions are handled
     * one at a time.
     */
    private inner class ActionCollector : FlowCollector<ConversationAction> {
        override suspend fun emit(value: ConversationAction) = handleAction(value)

        private suspend fun handleAction(action: ConversationAction) {
            dispatch<Any>(action)
        }
    }

    private inner class StateCollector : FlowCollector<ConnectionStatus> {
        override suspend fun emit(value: ConnectionStatus) = handleState(value)

        private suspend fun handleState(status: ConnectionStatus) {
            // Each connectivity status becomes a ContactData action, so the processor and reducer
            // decide what it changes.
            dispatch<Any>(action = ConversationAction.ContactData(status))
        }
    }
}
