/*
 * Runs text through EmojiCompat, lays an emoji typeface span over each emoji span found, and wraps
 * the result in a SpannedResult flagged true when emojis cover every non-whitespace character.
 * setEmojiText falls back to plain input whenever conversion returns null.
 */
@file:JvmName("EmojiText")

package app.ui.text

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.widget.TextView
import app.analytics3.SpannedResult
import com.alleren.base.core.util.FontCache
import spans.CustomTypefaceSpan
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiSpan

fun TextView.setEmojiText(input: CharSequence?) {
    val text = input?.toEmojiSpannable(context)

    if (text != null) {
        setText(text.spannable, TextView.BufferType.SPANNABLE)
    } else {
        setText(input)
    }
}

/**
 * Returns null when EmojiCompat yields nothing, the output is not a SpannableString, no emoji span
 * exists, or any exception is thrown.
 */
fun CharSequence.toEmojiSpannable(context: Context): SpannedResult? {
    try {
        val processed = EmojiCompat.get()
            .process(this)
            ?: return null

        if (processed is SpannableString) {
            val spans = processed.getSpans(
                0,
                length,
                EmojiSpan::class.java
            )

            if (spans.isNullOrEmpty()) {
                return null
            }

            var emojiLength = 0

            for (span in spans) {
                val start = processed.getSpanStart(span)
                val end = processed.getSpanEnd(span)

                processed.setSpan(
                    CustomTypefaceSpan(
                        "",
                        FontCache.getTypefaceByName(
                            "NotoColorEmojiCompat.ttf",
                            context
                        )
                    ),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Totals characters covered by emoji spans, so two emojis of two chars each give
                // 4.
                emojiLength += end - start
            }

            // Whitespace is stripped before comparing, so text holding only emojis and spaces
            // still counts as all-emoji.
            val cleanOriginal = replace("\\s+".toRegex(), "")

            return if (emojiLength == cleanOriginal.length) {
                SpannedResult(
                    processed,
                    true
                )
            } else {
                SpannedResult(processed)
            }
        }
    } catch (e: Exception) {
    }

    return null
}
