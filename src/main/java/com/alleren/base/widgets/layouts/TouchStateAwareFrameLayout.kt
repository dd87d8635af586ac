/*
 * Frame layout that fades to 0.7 alpha when pressed and back to full alpha when released. A
 * gesture detector reports the press on touch down and the release on single tap up. onTouchEvent
 * also releases on every up or cancel. Each transition first cancels both animations, so the new
 * fade starts from a known state.
 */
package com.alleren.base.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat

class TouchStateAwareFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val gestureDetector =
        GestureDetectorCompat(
            context,
            PressStateGestureListener(::onPressed, ::onReleased),
        )
    private val pressAnimation =
        AlphaAnimation(1f, 0.7f).apply {
            duration = 100
            // fillAfter keeps the end alpha once the 100 ms fade ends, so the view stays dimmed
            // until the release animation runs.
            fillAfter = true
            interpolator = AccelerateDecelerateInterpolator()
        }
    private val releaseAnimation =
        AlphaAnimation(0.7f, 1f).apply {
            duration = 100
            fillAfter = true
            interpolator = AccelerateDecelerateInterpolator()
        }

    private fun onPressed() {
        cancelAnimations()
        startAnimation(pressAnimation)
    }

    private fun onReleased() {
        cancelAnimations()
        startAnimation(releaseAnimation)
    }

    private fun cancelAnimations() {
        pressAnimation.cancel()
        releaseAnimation.cancel()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A cancelled, long pressed or scrolled gesture never reaches onSingleTapUp, so the release
        // is triggered here to restore full alpha.
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onReleased()
        }

        // When the detector reports nothing handled, View's default touch handling decides the
        // return value. That value decides whether later events of the gesture arrive here.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        return super.onTouchEvent(event)
    }

    // Reports a press on touch down and a release on a single tap up.
    class PressStateGestureListener(
        private val onPressed: () -> Unit,
        private val onReleased: () -> Unit,
    ) : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            onPressed()
            return super.onDown(e)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onReleased()
            return super.onSingleTapUp(e)
        }
    }
}
