/*
 * Waits one second, then builds a child node through the controller whose update step advances a
 * Counted state by one tick, and passes that node to the handle's callback. A count above 1 is
 * decremented. At 1 or below, the state is replaced with an InProgress state built from the
 * counted data. Any state that is not Counted is left as it is.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedConsume(
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
    private val state: CaptureState.Counted,
    private val options: CaptureController.Ticket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1_000)
        val children = controller.createChildNode(
            update = {
                val prevState = state as? CaptureState.Counted ?: return@createChildNode
                val remainingCount = prevState.remainingCount
                if (remainingCount > 1) {
                    // Example: a remainingCount of 3 becomes 2. brightnessValue is copied from the
                    // live state, not from the constructor snapshot.
                    state = prevState.copy(
                        remainingCount = remainingCount - 1,
                        brightnessValue = prevState.brightnessValue,
                    )
                } else {
                    // Counter ran out: switch to the in-progress state
                    val brightnessValue = prevState.brightnessValue
                    // This branch also takes a remainingCount of 0 or less, so a count of 1 goes
                    // straight to InProgress instead of first dropping to 0.
                    val frames = prevState.frames
                    val elapsed = prevState.elapsed
                    val camera = prevState.cameraProperties
                    // From here, values are read from the Counted snapshot passed to the
                    // constructor, while brightnessValue, frames, elapsed and cameraProperties
                    // above come from the live state.
                    val capturedAt = this@DelayedConsume.state.capturedAt
                    // Receives the update receiver and false; its result becomes the previous
                    // field of the new state.
                    val prev = resolvePreviousState(this, false)
                    // This local shadows the constructor's Ticket and holds only its options.
                    val options = options.options
                    val brightness = this@DelayedConsume.state.brightness
                    val grid = this@DelayedConsume.state.brightnessGrid
                    val orientation = this@DelayedConsume.state.orientation
                    val mirrored = this@DelayedConsume.state.mirrored
                    state = CaptureState.InProgress(
                        brightnessValue = brightnessValue,
                        brightness = brightness,
                        brightnessGrid = grid,
                        frames = frames,
                        elapsed = elapsed,
                        capturedAt = capturedAt,
                        cameraProperties = camera,
                        previous = prev,
                        options = options,
                        orientation = orientation,
                        mirrored = mirrored
                    )
                }
            }
        )
        // The node reaches the callback only after the full one-second delay has passed.
        handle.callback().deliver(children)
    }
}
