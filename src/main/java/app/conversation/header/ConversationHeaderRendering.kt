/*
 * Holds an immutable header rendering, made of a click callback and a state, built through a
 * Builder that starts either empty or from an existing rendering via toBuilder.
 */
package app.conversation.header

class ConversationHeaderRendering(builder: Builder) {

    val onClick: (() -> Unit)? = builder.onClick
    val state: ConversationHeaderState = builder.state

    constructor() : this(Builder())

    class Builder() {

        var onClick: (() -> Unit)? = null
            private set
        var state: ConversationHeaderState = ConversationHeaderState()
            private set

        constructor(rendering: ConversationHeaderRendering) : this() {
            this.onClick = rendering.onClick
            this.state = rendering.state
        }

        fun setOnClick(onClick: (() -> Unit)?) = apply {
            this.onClick = onClick
        }

        // Applies the function to the current state, so repeated calls build on each other's
        // result instead of on the default state.
        fun updateState(stateUpdate: (ConversationHeaderState) -> ConversationHeaderState) = apply {
            this.state = stateUpdate(this.state)
        }

        fun build(): ConversationHeaderRendering =
            ConversationHeaderRendering(this)
    }

    fun toBuilder() = Builder(this)
}
