/*
 * After a one-second pause, builds a child node whose update lowers a Countdown state's count by
 * one, then delivers it through the handle's callback; a count of 0 or any other state stays
 * unchanged.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedCountDown(
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1_000)
        val children = controller.createChildNode(
            update = {
                val prevState = state
                if (prevState is CaptureState.Countdown && prevState.count >= 1 ) {
                    // Example: count 3 becomes 2 and total is kept, so a count of 1 ends at 0.
                    state = prevState.copy(count = prevState.count - 1, total = prevState.total)
                }
            }
        )
        handle.callback().deliver(children)
    }
}
