/*
 * Sets a window's status bar color and, when the flags are enabled, switches the status and
 * navigation bars to light or dark icons, whichever contrasts more with that color.
 */
package app.settings

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.graphics.ColorUtils

class StatusBarColorizer(
    private val window: Window,
    private val isLightStatusBar: Boolean,
    private val isLightNavigationBar: Boolean
) {
    private fun applyColor(window: Window, color: Int) {
        window.statusBarColor = color

        // Alpha is dropped because calculateContrast requires an opaque background; e.g.
        // 0x80FFFFFF becomes plain white.
        val opaqueColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color))
        val contrastWhite = ColorUtils.calculateContrast(Color.WHITE, opaqueColor)
        val contrastBlack = ColorUtils.calculateContrast(Color.BLACK, opaqueColor)

        val newController = WindowInsetsControllerCompat(window, window.decorView)
        if(isLightStatusBar) {
            // Light appearance (dark icons) is chosen when black contrasts more; e.g. on a white
            // bar, white scores 1.0 and black 21.0.
            newController.isAppearanceLightStatusBars = (contrastWhite < contrastBlack)
        }
        // When a flag is false, that bar keeps its current appearance.
        if(isLightNavigationBar) {
            newController.isAppearanceLightNavigationBars = (contrastWhite < contrastBlack)
        }
    }
    fun setColor(color: Int){
        applyColor(window, color)
    }
}
