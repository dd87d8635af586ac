/*
 * Suspending block that ignores its scope and only calls o() on the g3_2 it holds.
 */
package app.onboarding3

import kotlinx.coroutines.CoroutineScope
import t2.g3_2

internal class AwaitValueContinuation(
    private val source: g3_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.o()
    }
}
