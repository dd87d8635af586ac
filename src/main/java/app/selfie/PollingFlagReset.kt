/*
 * While the shared flag stays set, builds and delivers a child node once per second whose update
 * clears the flag when the state is an active ActiveCapture. The flag is read after each delivery,
 * so the loop ends as soon as it is false.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal class PollingFlagReset(
    private val flag: Ref.BooleanRef,
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {

    // Polls once a second until the flag is cleared
    override suspend fun invoke(scope: CoroutineScope) {
        // A flag that is already false ends the job before any delay or delivery.
        if (!flag.element) {
            return
        }
        delay(1_000)
        do {
            val children = controller.createChildNode(
                update = {
                    val state = state
                    if (state is ActiveCapture && state.isActive()) {
                        // Writes the same state value back before clearing the flag.
                        this.state = state
                        flag.element = false
                    }
                }
            )
            handle.callback().deliver(children)
            if (!flag.element) {
                return
            }
            // The flag is still set, so the job waits another second before building the next
            // node.
            delay(1_000)
        } while (true)
    }

}
