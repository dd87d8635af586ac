package app.carousel.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the fragment's pending runnable on the main dispatcher when one is set
internal class PendingRunnableCoroutine(
        private val fragment: MediaCarouselFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The runnable is read again inside the main context, so it must still be set when that
        // block runs.
        if (fragment.pendingRunnable != null) {
            withContext(Dispatchers.Main) {
                (fragment.pendingRunnable as Runnable).run()
            }
        }
    }
}
