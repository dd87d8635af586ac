/*
 * Lets a pointer-input block drop keyboard focus whenever a tap is detected.
 */
package registration3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputScope

// Clears focus when the user taps.
internal class PointerTapHandler(
    private val focusManager: FocusManager
) {

    suspend operator fun invoke(scope: PointerInputScope) {
        // Suspends until the pointer-input coroutine is cancelled.
        scope.detectTapGestures(
            onTap = {
                focusManager.clearFocus()
            },
        )
    }
}
