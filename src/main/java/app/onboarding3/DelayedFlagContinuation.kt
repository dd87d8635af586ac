/*
 * Suspending block that waits 300 milliseconds and then sets the flag to true. If the coroutine is
 * cancelled during the delay, the flag is left as it was.
 */
package app.onboarding3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedFlagContinuation(
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        flag.value = true
    }
}
