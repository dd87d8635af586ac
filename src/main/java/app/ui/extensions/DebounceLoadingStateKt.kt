/*
 * Holds back loading view states so that a state arriving soon after replaces them, while every
 * other state is emitted at once.
 */
package app.ui.extensions

import app.screenstate.ViewState
import kotlin.time.Duration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import screen.config.MotionSpec

@OptIn(FlowPreview::class)
fun <T : ViewState<*>> Flow<T>.debounceLoadingState(delay: Duration = MotionSpec.shortDuration): Flow<T> {
    return debounce { state: T ->
        loadingDelay(delay, state)
    }
}

private fun loadingDelay(delay: Duration, state: ViewState<*>): Long {
    // Loading and LoadingState wait the whole delay; returning 0 emits any other state
    // immediately.
    return when (state) {
        is ViewState.Loading, is ViewState.LoadingState -> delay.inWholeMilliseconds
        else -> 0L
    }
}
