/*
 * Creates the conversation kit for an Android context and returns a client wired to that kit's
 * store and event dispatcher.
 */
package app.conversation

import android.content.Context
import app.conversation.model.ConversationConfig
import app.event.ConversationAction
import app.event.ConversationKit
import app.metadata.ConversationMetadataFlow
import kotlinx.coroutines.CoroutineScope

class ConversationKitFactory private constructor(private val context: Context) {

    companion object {
        fun create(context: Context): ConversationKitFactory {
            return ConversationKitFactory(context)
        }
    }

    suspend fun connect(
        config: ConversationKitConfig,
        conversationConfig: ConversationConfig,
        scope: CoroutineScope
    ): ConversationClient {
        val kit = ConversationKit.create(context, conversationConfig, config, scope)
        val store = kit.store
        // Initialize is dispatched before Connect, and both before the client exists, so callers
        // get a client whose store has already been asked to connect with the integration id.
        store.dispatch(ConversationAction.Initialize)
        store.dispatch(ConversationAction.Connect(config.integrationId))
        return ConversationClient(store, ConversationMetadataFlow(store), kit.eventDispatcher)
    }
}
