/*
 * Waits three seconds, then delivers a child node whose update sets an InProgress state's status
 * to Enabled; every other state type is left untouched.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedEnable(
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Three seconds here, against one second in the other delayed jobs of this package.
        delay(3_000)
        val children = controller.createChildNode(
            update = {
                val prev = state as? CaptureState.InProgress ?: return@createChildNode
                state = prev.copy(status = CaptureState.Status.Enabled)
            }
        )
        handle.callback().deliver(children)
    }
}
