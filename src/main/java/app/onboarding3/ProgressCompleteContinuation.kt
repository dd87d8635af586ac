/*
 * Suspending block that sets the flag to true only when b() on readSheetState(animated) equals
 * exactly 1f. Otherwise the flag is left unchanged.
 */
package app.onboarding3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import w2.q5_2

internal class ProgressCompleteContinuation(
    private val flag: MutableState<Boolean>,
    private val animated: q5_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (readSheetState(animated).b() == 1f) {
            flag.value = true
        }
    }
}
