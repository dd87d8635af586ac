/*
 * Bundles the three click callbacks of an action button with its ActionButtonState into an
 * immutable rendering. Callers set values on a Builder, and build() copies them into the
 * rendering's read-only fields. toBuilder() copies them back into a fresh Builder, so one value
 * can be changed and a new rendering built. Callbacks left unset fall back to defaults that either
 * log an info message or do nothing, so every callback of a rendering can be invoked.
 */
package actionbutton

import zendesk.core.ui.android.internal.model.MessageActionSize
import zendesk.core.ui.android.internal.model.MessageSourceType
import zendesk.logger.Logger

public class ActionButtonRendering(builder: Builder) {
    public val onActionButtonClicked: (uri: String, urlSource: String, sourceType: MessageSourceType) -> Unit
    public val onPostbackButtonClicked: (text: String, actionId: String) -> Unit
    public val onWebViewActionButtonClicked: (uri: String, size: MessageActionSize, text: String, sourceType: MessageSourceType) -> Unit
    public val state: ActionButtonState

    /**
     * The builder is read once, here, so later changes to that builder do not reach this
     * rendering.
     */
    init {
        onActionButtonClicked = builder.onActionButtonClicked
        onPostbackButtonClicked = builder.onPostbackButtonClicked
        onWebViewActionButtonClicked = builder.onWebViewActionButtonClicked
        state = builder.state
    }

    /**
     * The no-argument form yields the default callbacks and an ActionButtonState with every
     * default, such as empty text and FULL size.
     */
    public constructor() : this(Builder())

    public fun toBuilder(): Builder = Builder(this)

    public class Builder {
        public var onActionButtonClicked: (uri: String, urlSource: String, sourceType: MessageSourceType) -> Unit =
            { _, _, _ -> logActionButtonClicked() }
        // Postback clicks default to a no-op that writes no log, unlike the other two callbacks.
        public var onPostbackButtonClicked: (text: String, actionId: String) -> Unit = { _, _ -> ignorePostbackClick() }
        public var onWebViewActionButtonClicked: (uri: String, size: MessageActionSize, text: String, sourceType: MessageSourceType) -> Unit =
            { _, _, _, _ -> logWebViewActionButtonClicked() }
        public var state: ActionButtonState = ActionButtonState()

        public constructor()

        // Used by toBuilder. The lambdas and state are shared by reference; ActionButtonState has
        // only val properties, so neither copy can change it for the other.
        public constructor(rendering: ActionButtonRendering) {
            onActionButtonClicked = rendering.onActionButtonClicked
            onPostbackButtonClicked = rendering.onPostbackButtonClicked
            onWebViewActionButtonClicked = rendering.onWebViewActionButtonClicked
            state = rendering.state
        }

        /**
         * Sets the callback called when an action button is clicked.
         *
         * @param onActionButtonClicked receives the uri, the url source and the source type of the button
         */
        public fun onActionButtonClicked(onActionButtonClicked: (uri: String, urlSource: String, sourceType: MessageSourceType) -> Unit): Builder = apply {
            this.onActionButtonClicked = onActionButtonClicked
        }

        public fun onPostbackButtonClicked(
            onPostbackButtonClicked: (text: String, actionId: String) -> Unit
        ): Builder = apply {
            this.onPostbackButtonClicked = onPostbackButtonClicked
        }

        /**
         * Sets the callback called when a webView action button is clicked.
         *
         * @param onWebViewActionButtonClicked receives the uri, the size, the text and the source type of the button
         */
        public fun onWebViewActionButtonClicked(onWebViewActionButtonClicked: (uri: String, size: MessageActionSize, text: String, sourceType: MessageSourceType) -> Unit): Builder = apply {
            this.onWebViewActionButtonClicked = onWebViewActionButtonClicked
        }

        // The function receives the current state and its result replaces it, so updateState {
        // it.copy(isLoading = true) } keeps every other field. Chained calls each see the previous
        // call's result.
        public fun updateState(stateUpdate: (state: ActionButtonState) -> ActionButtonState): Builder = apply {
            this.state = stateUpdate(this.state)
        }

        public fun build(): ActionButtonRendering = ActionButtonRendering(this)

        // Logs at info level under the ActionButtonRendering tag, marking that a click reached the
        // default handler rather than one set on the builder.
        private fun logActionButtonClicked() {
            Logger.i(
                "ActionButtonRendering",
                "ActionButtonRendering#onActionButtonClicked == null"
            )
        }

        private fun ignorePostbackClick() {
        }

        private fun logWebViewActionButtonClicked() {
            Logger.i(
                "ActionButtonRendering",
                "ActionButtonRendering#onWebViewActionButtonClicked == null"
            )
        }
    }
}
