/*
 * Carries Int results to every collector through one flow shared by all instances. offer does not
 * suspend and returns true even with no collector, in which case the value is dropped; collect
 * never completes on its own.
 */
package app.launchers

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class IntChannel : Flow<Int> {
    companion object {
        // Shared by all instances, so any instance can emit to every collector.
        private val buffer = MutableSharedFlow<Int>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    private val events = buffer

    fun offer(int: Int): Boolean = buffer.tryEmit(int)

    override suspend fun collect(collector: FlowCollector<Int>) {
        events.collect(collector)
    }
}
