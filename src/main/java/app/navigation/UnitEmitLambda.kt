package app.navigation

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single [Unit] into the collector.
 */
internal class UnitEmitLambda : suspend (FlowCollector<Unit>) -> Unit {

    /**
     * Emits exactly one Unit per collection, which works as a one-shot trigger for a downstream
     * flow.
     */
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
    }
}
