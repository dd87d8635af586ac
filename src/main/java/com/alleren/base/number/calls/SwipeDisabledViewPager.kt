/*
 * Both touch methods return false, so the pager never takes touches from its pages and never
 * scrolls on a drag. The pages still receive their own touches, and the current page changes only
 * through setCurrentItem.
 */
package com.alleren.base.number.calls

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** The pager of the calls screen (call history, voicemail): its page changes only through the tabs, never by swiping. */
class SwipeDisabledViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
