/*
 * Delivers Uri lists from both picker launchers to every collector through one flow shared by all
 * instances. A list offered with no active collector is lost, and if two lists arrive before a
 * collector takes the first, only the second is delivered.
 */
package app.launchers

import android.net.Uri
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class UriListChannel : Flow<List<Uri>> {
    companion object {
        // Shared by all instances, so any instance can emit to every collector.
        private val buffer = MutableSharedFlow<List<Uri>>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    private val events = buffer

    fun offer(uri: List<Uri>): Boolean = buffer.tryEmit(uri)

    override suspend fun collect(collector: FlowCollector<List<Uri>>) {
        events.collect(collector)
    }
}
