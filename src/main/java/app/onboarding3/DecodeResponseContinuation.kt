/*
 * Suspending block that passes its b0_2 and f_2 to q.k and decodes the returned value with
 * decodeToString. It then hands that string and the given text state to updateText.
 */
package app.onboarding3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import w30.b0_2
import w30.f_2
import w30.q

internal class DecodeResponseContinuation(
    private val environment: b0_2,
    private val resource: f_2,
    private val text: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = q.k(environment, resource)
        updateText(text, result.decodeToString())
    }
}
