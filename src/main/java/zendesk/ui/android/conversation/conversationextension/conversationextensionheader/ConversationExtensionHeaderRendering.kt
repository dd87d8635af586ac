/*
 * Holds an immutable pair of a menu-click callback and a header state, both taken from a mutable
 * builder. toBuilder copies both values into a fresh builder, so a caller can change one of them
 * and build a new rendering while the old rendering keeps its values.
 */
package zendesk.ui.android.conversation.conversationextension.conversationextensionheader

import zendesk.logger.Logger

class ConversationExtensionHeaderRendering internal constructor(
    builder: RenderingBuilder
) {

    val onMenuItemClicked = builder.onMenuItemClicked
    val state = builder.state

    constructor() : this(builder = RenderingBuilder())

    fun toBuilder(): RenderingBuilder = RenderingBuilder(this)

    class RenderingBuilder {

        // The default only logs at info level, so a rendering built without a handler does nothing
        // else when a menu item is clicked.
        internal var onMenuItemClicked: ((ConversationExtensionHeaderState.HeaderAction) -> Unit) = {
            Logger.i(
                LOG_TAG,
                "onMenuItemClicked == null"
            )
        }

        internal var state: ConversationExtensionHeaderState = ConversationExtensionHeaderState()

        constructor()

        constructor(rendering: ConversationExtensionHeaderRendering) : this() {
            onMenuItemClicked = rendering.onMenuItemClicked
            state = rendering.state
        }

        fun setOnMenuItemClicked(onMenuItemClicked: ((ConversationExtensionHeaderState.HeaderAction) -> Unit)) = apply {
            this.onMenuItemClicked = onMenuItemClicked
        }

        // Derives the new state from the current one; for example, a copy that sets only the title
        // keeps every other field, and repeated calls chain.
        fun updateState(stateUpdate: (ConversationExtensionHeaderState) -> ConversationExtensionHeaderState) = apply {
            state = stateUpdate(state)
        }

        fun build(): ConversationExtensionHeaderRendering = ConversationExtensionHeaderRendering(this)
    }

    private companion object {
        const val LOG_TAG = "ConversationExtensionHeaderRendering"
    }
}
