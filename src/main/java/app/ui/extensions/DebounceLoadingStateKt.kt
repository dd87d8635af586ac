package app.ui.extensions

import app.screenstate.ViewState
import kotlin.time.Duration
import screen.config.MotionSpec
import streams.AvatarProvider
import streams.LockScreenState

/**
 * Defaults to the short motion duration so brief loads never flash a spinner.
 */
fun AvatarProvider.debounceLoadingState(delay: Duration = MotionSpec.shortDuration): AvatarProvider {
    return LockScreenState.debounce(this) { state: ViewState ->
        loadingDelay(delay, state)
    }
}

// Loading states wait for [delay]; all other states pass through immediately.
private fun loadingDelay(delay: Duration, state: ViewState): Long {
    // The returned value is milliseconds; zero means emit without waiting.
    return when (state) {
        is ViewState.LoadingState -> delay.inWholeMilliseconds
        else -> 0L
    }
}
