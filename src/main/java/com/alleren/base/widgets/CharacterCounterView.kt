/*
 * Shows how many characters remain in the current message part. It hides itself while the text is
 * empty, when ViewUtils reports zero parts, or while a single part still has more than 30
 * characters left.
 */
package com.alleren.base.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.widgets.customFont.CustomFontTextView

class CharacterCounterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CustomFontTextView(context, attrs, defStyleAttr) {

  fun updateCounter(text: String) {
    if (text.isEmpty()) {
      this.text = ""
      // INVISIBLE rather than GONE keeps the counter's layout space, so neighbouring views do not
      // shift as it appears and disappears.
      visibility = View.INVISIBLE
    } else {
      val totalParts = ViewUtils.getMessagePartCount(text.length)
      // Needs the part count from the previous line, so the two calls must stay in this order.
      val charsLeft = ViewUtils.getCharsLeftInPart(text.length, totalParts)
      when (totalParts) {
        1 -> {
          // A single part only shows the count once few characters are left
          if (charsLeft <= 30) {
            this.text = charsLeft.toString()
            visibility = View.VISIBLE
          } else {
            this.text = ""
            visibility = View.INVISIBLE
          }
        }
        // Treated like empty text, so nothing is shown.
        0 -> {
          this.text = ""
          visibility = View.INVISIBLE
        }
        else -> {
          // With several parts the counter always shows, as "charsLeft / totalParts", for example
          // "12 / 3".
          this.text = String.format("%d / %d", charsLeft, totalParts)
          visibility = View.VISIBLE
        }
      }
    }
  }

  companion object {
    const val maxLength = 8
  }
}
