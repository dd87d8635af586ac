/*
 * Immediately, with no delay, builds a child node whose update hands its receiver to the
 * controller's applyCaptureResultTo, then delivers that node through the handle's callback.
 */
package app.selfie

import app.render.RenderScope
import app.render.createChildNode
import kotlinx.coroutines.CoroutineScope

internal class StartCaptureJob(
    private val handle: RenderScope.RenderScopeHandle,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val children = controller.createChildNode(
            update = { controller.applyCaptureResultTo(this) }
        )
        handle.callback().deliver(children)
    }
}
