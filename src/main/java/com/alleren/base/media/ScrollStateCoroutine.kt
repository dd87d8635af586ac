/*
 * Suspend function object that runs the fragment's pendingPageLoad as a Runnable on the main
 * dispatcher when it is non-null at call time.
 */
package com.alleren.base.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScrollStateCoroutine(private val fragment: MediaCarouselFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.pendingPageLoad?.apply {
            // The block reads the field again rather than using the checked receiver, so it runs
            // whatever value the field holds when the main thread gets there.
            withContext(Dispatchers.Main) {
                (fragment.pendingPageLoad as Runnable).run()
            }
        }
    }
}
