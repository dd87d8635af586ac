/*
 * Declares the entry point that exposes a store and an event dispatcher together, with one factory
 * that builds the implementation.
 */
package app.event

import android.content.Context
import app.conversation.ConversationKitConfig
import app.conversation.model.ConversationConfig
import kotlinx.coroutines.CoroutineScope

internal interface ConversationKit {
    val store: ConversationKitStore

    val eventDispatcher: EventDispatcher

    companion object {
        /**
         * Builds a ConversationKitImpl from the context, both configs and the caller's scope,
         * which the kit uses for its coroutines.
         */
        fun create(
            context: Context,
            config: ConversationConfig,
            settings: ConversationKitConfig,
            coroutineScope: CoroutineScope,
        ): ConversationKit =
            ConversationKitImpl(
                context = context,
                conversationConfig = config,
                settings = settings,
                coroutineScope = coroutineScope,
            )
    }
}
