/*
 * View helpers. One pads a view by the system bar, display cutout and keyboard insets each time
 * insets are dispatched to it. The other disables a view and turns it back on after a delay given
 * in milliseconds.
 */
package app.viewutil

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

fun View.applySystemBarPadding() {
    // The listener replaces any earlier insets listener on this view.
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> applyInsetsPadding(view, insets) }
}

private fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val statusBarInsets =
        insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    val imeBarInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

    // The bottom edge takes the larger of the bar inset and the keyboard inset, e.g. a 48-pixel
    // navigation bar with an 800-pixel keyboard gives 800.
    view.setPadding(
        statusBarInsets.left,
        statusBarInsets.top,
        statusBarInsets.right,
        Math.max(statusBarInsets.bottom, imeBarInsets.bottom)
    )

    // Returning CONSUMED stops these insets from being passed on to child views, so children do
    // not add the same padding again.
    return WindowInsetsCompat.CONSUMED
}

fun View.disableBriefly(delay: Long = 300) {
    isEnabled = false
    // Re-enabling is posted to the view's message queue and runs after the delay, 300 ms by
    // default.
    postDelayed({ enableView() }, delay)
}

private fun View.enableView() {
    isEnabled = true
}
