/*
 * A suspend function object that ignores its scope and calls o on its source.
 */
package pricing

import kotlinx.coroutines.CoroutineScope
import t2.g3_2

internal class ObserveLambda(
    private val source: g3_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.o()
    }
}
