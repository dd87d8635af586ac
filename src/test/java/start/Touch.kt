/*
 * Finds the window on top of an activity among every window root in WindowManagerGlobal, lists its
 * clickable views and its Compose nodes that have a click action as named rectangles in window
 * coordinates, and drives it by sending touch and key events straight to that root, then running
 * the main looper. One walk, found, serves controls, faults, shows and tap alike. Names join the
 * id entry name, texts and description, so callers match any part by substring. draw renders each
 * shown window into a scratch bitmap, since Compose layout moves on only when drawn.
 */
package start

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** The user's touches on the window on top, and the controls (clickable views and Compose nodes) that it shows. */
object Touch {
    /**
     * The root of the activity's window on top: its last dialog or sheet, else its own; a window
     * left behind with nothing of any size in it (a Compose sheet that closed) is passed over.
     */
    fun top(activity: Activity): View = WindowManagerGlobal.getInstance().windowViews.lastOrNull {
        // lastOrNull picks the most recently added window that passes; a closed Compose sheet
        // whose controls are all under 1 px fails the last test and is skipped, leaving the window
        // below it.
        it !== activity.window.decorView && it.isShown && owner(it) === activity && controls(it).any { (_, r) -> r.width() >= 1 && r.height() >= 1 }
    } ?: activity.window.decorView

    /** The activity whose window (its own, a dialog's or a sheet's) this is. */
    private fun owner(root: View): Context? {
        var context = root.context
        // Unwraps the wrapper chain down to an Activity; a chain with none ends at a base context
        // that never equals the activity.
        while (context is ContextWrapper && context !is Activity) context = context.baseContext
        return context
    }

    /** Draws each window, as the display does at each frame (a Compose sheet moves only as it is drawn). */
    fun draw() = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown && it.width > 0 && it.height > 0 }
        .forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }

    /** Each control on the window, named by its id, words and description, with its place; none wholly outside (a menu slid away). */
    fun controls(root: View): List<Pair<String, RectF>> = found(root).map { (name, place) -> name to place }

    /** The controls that are 0 px, partly off the window, or show no word, picture or shape, as "name: fault". */
    fun faults(root: View): List<String> = found(root).mapNotNull { (name, r, blank) ->
        when {
            // The size test comes first, so a 0 px control gets only that fault and not also
            // off-screen or blank.
            r.width() < 1 || r.height() < 1 -> "$name: 0 px"
            // Bounds are checked against the root's own size, because getLocationInWindow gives
            // places relative to that window.
            r.left < 0 || r.top < 0 || r.right > root.width || r.bottom > root.height -> "$name: off the screen at $r"
            blank -> "$name: no word or picture"
            else -> null
        }
    }

    /** Each control with its name, place and whether it draws nothing (no word, picture or shape). */
    private fun found(root: View): List<Triple<String, RectF, Boolean>> {
        val out = mutableListOf<Triple<String, RectF, Boolean>>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.isClickable && v !== root) {
                val at = IntArray(2).also { v.getLocationInWindow(it) }
                // The bottom sheet's own scrim (touch_outside) takes the touches around a sheet and draws nothing by design.
                out += Triple(name(v), RectF(at[0].toFloat(), at[1].toFloat(), (at[0] + v.width).toFloat(), (at[1] + v.height).toFloat()),
                    !draws(v) && idName(v) != "touch_outside")
            }
            // The unmerged tree lists nested clickable nodes one by one; their blank flag is
            // always false, so Compose controls are checked only for size and place, and one with
            // no text or description is named "(field)".
            if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .forEach { n -> out += Triple(words(n).ifEmpty { "(field)" }, n.boundsInWindow.let { RectF(it.left, it.top, it.right, it.bottom) }, false) }
            // Children are walked even under a clickable parent, so a row and the buttons in it
            // are listed apart; a view that is not VISIBLE hides its whole subtree.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        // Drops a control that starts at or past the right or bottom edge, or ends at or before 0
        // while starting below 0; a menu spanning -720 to 0 is dropped, one spanning -10 to 50
        // stays and faults reports it.
        return out.filter { (_, r) -> !(r.left >= root.width || r.top >= root.height || r.right <= 0 && r.left < 0 || r.bottom <= 0 && r.top < 0) }
    }

    /** Whether a control on the window on top shows [text]. */
    fun shows(activity: Activity, text: String): Boolean = controls(top(activity)).any { it.first.contains(text) }

    /** Taps the smallest control that shows [text] (a row, not the panel holding it) at its middle, as a finger does. */
    fun tap(activity: Activity, text: String) {
        val root = top(activity)
        // The smallest area wins: for "Calls", a 600 by 100 row beats the 720 by 1200 panel
        // holding it; matching is by substring, so any longer name containing the text also
        // counts.
        val r = controls(root).filter { it.first.contains(text) }.minByOrNull { it.second.width() * it.second.height() }?.second
            ?: throw AssertionError("no control \"$text\" on the screen: " + controls(root).map { it.first })
        val time = SystemClock.uptimeMillis()
        // Both events share one down time, the up 50 ms later; idling afterwards runs click
        // handlers the views posted on release.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Presses the back key on the window on top. */
    fun back(activity: Activity) {
        val root = top(activity)
        // Down then up on the same root, as a key press gives, and idling runs any handlers posted
        // by the back handling.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts a background, an image, non-empty text or any CompoundButton as drawn, and a group as
     * drawn when any child draws.
     */
    private fun draws(v: View): Boolean = v.visibility == View.VISIBLE && (v.background != null
        || (v as? ImageView)?.drawable != null || (v as? TextView)?.text?.isNotEmpty() == true || v is CompoundButton
        || v is ViewGroup && (0 until v.childCount).any { draws(v.getChildAt(it)) })

    /**
     * Flattens the subtree in pre-order, the node itself first.
     */
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /**
     * Text values and content descriptions of the node and all its descendants, joined with single
     * spaces.
     */
    private fun words(n: SemanticsNode): String = nodes(n).flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.joinToString(" ")

    /**
     * Views without an id are skipped, and an id unknown to the resources throws, which
     * runCatching turns into an empty name.
     */
    private fun idName(v: View): String = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""

    /**
     * Empty parts are left out; a view with neither id, text nor description is named by its
     * class, such as "FrameLayout".
     */
    private fun name(v: View): String = listOf(idName(v), Launch.texts(v).joinToString(" "), v.contentDescription?.toString().orEmpty())
        .filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { v.javaClass.simpleName }
}
