/*
 * Lets a composable set the status bar icon appearance of the window it actually sits in. It finds
 * that window by walking up the view parents to a dialog's window provider, falling back to the
 * activity's window.
 */
package ui.statusbar

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

object StatusBarAppearance {
    /**
     * Gives the status bar light icons (the dark appearance) on the window that shows this
     * composition: the dialog's window when it is inside a dialog, else the activity's window.
     * Applied after every successful composition.
     */
    @Composable
    fun setStatusBarDarkAppearance() {
        val view = LocalView.current
        val activity = LocalContext.current as? Activity
        SideEffect {
            // A dialog has its own window, so changing the activity's window would leave the
            // dialog's status bar as it was.
            var parent = view.parent
            while (parent != null && parent !is DialogWindowProvider) {
                parent = parent.parent
            }
            // With no dialog and a context that isn't an Activity, such as a ContextWrapper, no
            // window is found and nothing is changed.
            val window = (parent as? DialogWindowProvider)?.window ?: activity?.window
            if (window != null) {
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
            }
        }
    }
}
