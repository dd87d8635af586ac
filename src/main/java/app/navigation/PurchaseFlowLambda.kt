package app.navigation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Re-emits the view model's purchase flow for each trigger value.
 */
class PurchaseFlowLambda(
    private val viewModel: PackageListViewModel
) : suspend (FlowCollector<Any?>, Unit) -> Unit {

    /**
     * Builds a new purchaseFlow on each trigger and collects it to completion before returning.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Unit) {
        collector.emitAll(viewModel.purchaseFlow())
    }
}
