/*
 * Each function builds a new TransitionAnimators from four animator resources; the presets differ
 * only in which resources fill the four places.
 */
package com.alleren.base.core.util

import com.alleren.release.R

/** The screen transitions the app uses. */
object AnimationPresets {

    /** A new screen slides in from the right; back slides it out to the right. */
    @JvmStatic
    fun slideHorizontal() = TransitionAnimators(
        R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right
    )

    /**
     * Both default functions give the horizontal slide, so a change to slideHorizontal changes
     * them too.
     */
    @JvmStatic
    fun defaultAnimation() = slideHorizontal()

    @JvmStatic
    fun defaultTransition() = slideHorizontal()

    /** A detail screen comes up from the bottom over the list. */
    @JvmStatic
    fun detailScreenAnimation() = TransitionAnimators(
        R.animator.slide_in_up, R.animator.none, R.animator.none, R.animator.slide_out_down
    )

    @JvmStatic
    fun fadeAnimations() = TransitionAnimators(
        R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out
    )

    /**
     * Fades the viewer in and out, and the other two places use the none animators.
     */
    @JvmStatic
    fun mediaViewerAnimation() = TransitionAnimators(
        R.animator.fade_in, R.animator.none_slow, R.animator.none, R.animator.fade_out
    )
}
