/*
 * Waits one second, then delivers a child node whose update moves an InProgress state to status
 * ReadyToCapture; other state types stay as they are.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedReadyCapture(
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1_000)
        val children = controller.createChildNode(
            update = {
                val prev = state as? CaptureState.InProgress ?: return@createChildNode
                state = prev.copy(status = CaptureState.Status.ReadyToCapture)
            }
        )
        // Delivery happens once, with no retry or repeat.
        handle.callback().deliver(children)
    }
}
