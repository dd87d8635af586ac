/*
 * Turns recorder state changes into listener events: Idle becomes a failure event, an interrupted
 * Stopped state becomes an interruption event, and every other state is ignored.
 */
package app.selfie

import app.capture.CaptureFailedEvent
import app.capture.CaptureInterruptedEvent
import app.capture.RecorderState
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val controller: CaptureController,
) : FlowCollector<RecorderState> {
    override suspend fun emit(value: RecorderState) {
        when {
            value == RecorderState.Idle -> controller.eventListener?.invoke(CaptureFailedEvent())
            // Stopped is matched by type, so any Stopped instance whose wasRecordingInterrupted is
            // true qualifies. A Stopped state that was not interrupted sends no event.
            value is RecorderState.Stopped && value.wasRecordingInterrupted() -> {
                controller.eventListener?.invoke(CaptureInterruptedEvent())
            }
        }
    }
}
