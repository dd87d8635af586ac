/*
 * Forwards each emitted string to the controller, which shows it as a hint in its binding's
 * realTimeHint view.
 */
package app.selfie

import kotlinx.coroutines.flow.FlowCollector

internal class HintCollector(
    private val controller: CaptureController,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        controller.showHint(controller.binding.realTimeHint, value)
    }
}
