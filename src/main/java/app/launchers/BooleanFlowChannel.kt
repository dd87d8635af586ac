/*
 * Works like BooleanChannel but has its own companion buffer, so Booleans offered here never reach
 * BooleanChannel collectors, nor the reverse. offer returns at once, and a collector lagging by
 * two values gets only the newest.
 */
package app.launchers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class BooleanFlowChannel : Flow<Boolean> {
    companion object {
        // Shared by all instances, so any instance can emit to every collector.
        private val buffer = MutableSharedFlow<Boolean>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    private val events = buffer

    fun offer(boolean: Boolean): Boolean = buffer.tryEmit(boolean)

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        events.collect(collector)
    }
}
