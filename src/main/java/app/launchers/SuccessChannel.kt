/*
 * Broadcasts whole ActivityResult values, with the result code and the returned Intent together,
 * to every collector through one flow shared by all instances. offer never suspends; with no
 * collector the result is dropped, and a collector two results behind gets only the latest.
 */
package app.launchers

import androidx.activity.result.ActivityResult
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class SuccessChannel : Flow<ActivityResult> {
    companion object {
        // Shared by all instances, so any instance can emit to every collector.
        private val buffer = MutableSharedFlow<ActivityResult>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    private val events = buffer

    fun offer(success: ActivityResult): Boolean = buffer.tryEmit(success)

    override suspend fun collect(collector: FlowCollector<ActivityResult>) {
        events.collect(collector)
    }
}
