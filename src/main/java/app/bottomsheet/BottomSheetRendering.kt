/*
 * Immutable pairing of two callbacks with a BottomSheetState, built through a Builder. toBuilder
 * copies the current values so one part can be changed and rebuilt. Unset callbacks default to
 * functions that only log an info message.
 */
package app.bottomsheet

import zendesk.logger.a_2

/**
 * Values are read from the builder once, so later builder changes do not reach this instance.
 */
class BottomSheetRendering(builder: Builder) {

    val onActionClicked = builder.onActionClicked
    val onDismissed = builder.onDismissed
    val state = builder.state

    /**
     * Uses the log-only callbacks and a default state.
     */
    constructor() : this(Builder())

    class Builder() {
        var onActionClicked: () -> Unit = ::logMissingActionClick
            private set
        var onDismissed: () -> Unit = ::logMissingDismiss
            private set
        var state: BottomSheetState = BottomSheetState()
            private set

        // Starts from an existing rendering's values.
        constructor(rendering: BottomSheetRendering) : this() {
            onActionClicked = rendering.onActionClicked
            onDismissed = rendering.onDismissed
            state = rendering.state
        }

        private fun logMissingActionClick() {
            a_2.i(TAG, "BottomSheetRendering#onBottomSheetActionClicked == null")
        }

        private fun logMissingDismiss() {
            a_2.i(TAG, "BottomSheetRendering#onBottomSheetDismissed == null")
        }

        fun onActionClicked(onBottomSheetActionClicked: () -> Unit) = apply { this.onActionClicked = onBottomSheetActionClicked }
        fun onDismissed(onBottomSheetDismissed: () -> Unit) = apply { this.onDismissed = onBottomSheetDismissed }
        // The update receives the current state, e.g. updateState { it.copy(showBottomSheet =
        // true) }.
        fun updateState(stateUpdate: (BottomSheetState) -> BottomSheetState) = apply { this.state = stateUpdate(this.state) }

        fun build(): BottomSheetRendering = BottomSheetRendering(this)
    }

    fun toBuilder() = Builder(this)

    companion object {
        private const val TAG = "BottomSheetRendering"
    }
}
