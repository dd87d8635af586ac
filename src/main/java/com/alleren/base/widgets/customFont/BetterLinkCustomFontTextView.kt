/*
 * Text view that routes every touch on Spannable text straight to a shared link movement method,
 * so spans in its text react to touches.
 */
package com.alleren.base.widgets.customFont

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.MotionEvent
import movement.LinkTouchMovement

class BetterLinkCustomFontTextView(context: Context, attrs: AttributeSet) : CustomFontTextView(context, attrs) {
    companion object {
        /**
         * One instance is shared by every view of this class, and the !! throws if getInstance
         * returns null.
         */
        private val linkMovementMethod = LinkTouchMovement.getInstance()!!
    }

    init {
        this.movementMethod = linkMovementMethod
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touches bypass normal dispatch only while the movement method is still a
        // LinkTouchMovement and the text is Spannable.
        if (movementMethod is LinkTouchMovement && text is Spannable) {
            return movementMethod.onTouchEvent(this, text as Spannable, event)
        }
        return super.dispatchTouchEvent(event)
    }
}
