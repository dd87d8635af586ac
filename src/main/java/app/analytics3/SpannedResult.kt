package app.analytics3

import android.text.Spannable

/**
 * A text made ready for display with its emoji spans; [isOnlyEmoji] is set when the text is
 * nothing but emoji (shown large).
 */
class SpannedResult(val spannable: Spannable, val isOnlyEmoji: Boolean = false) {
    /** True when the text is emoji only. */
    fun isEmojiOnly(): Boolean = isOnlyEmoji
}
