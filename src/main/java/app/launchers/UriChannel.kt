/*
 * Broadcasts single Uri values to every collector through one flow shared by all UriChannel
 * instances. offer returns without suspending; values offered with no active collector are lost,
 * and a collector lagging by two values gets only the newest.
 */
package app.launchers

import android.net.Uri
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class UriChannel : Flow<Uri> {
    companion object {
        // Shared by all instances, so any instance can emit to every collector.
        private val buffer = MutableSharedFlow<Uri>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    }

    private val events = buffer

    fun offer(uri: Uri): Boolean = buffer.tryEmit(uri)

    override suspend fun collect(collector: FlowCollector<Uri>) {
        events.collect(collector)
    }
}
