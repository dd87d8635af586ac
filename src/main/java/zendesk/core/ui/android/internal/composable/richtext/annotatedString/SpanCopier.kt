/*
 * Converts Android character-style spans into Compose styles and annotations on an
 * AnnotatedString.Builder, with one enum entry per span class. A caller uses spanClass to pick out
 * the matching spans and passes each one, with its start and end in the target text, to copySpan.
 * Each copySpan casts the span to its own class, so the span passed in must be an instance of
 * spanClass. Colours come from the CopierContext. Most entries also apply context.textColor, but
 * links use linkTextColor and FOREGROUND_COLOR uses the span's own colour.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.graphics.Typeface
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

internal enum class SpanCopier {
    URL {
        override val spanClass = URLSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as URLSpan
            val url = span.url

            val type =
                when {
                    // The prefix picks the tag: "tel:123" becomes PHONE with the value "123". A
                    // "mailto:" link becomes EMAIL with the prefix removed, and any other URL is
                    // kept whole under URL.
                    url.startsWith(PREFIX_EMAIL) -> TagType.EMAIL.name
                    url.startsWith(PREFIX_TEL) -> TagType.PHONE.name
                    else -> TagType.URL.name
                }

            val value =
                when {
                    url.startsWith(PREFIX_EMAIL) -> url.removePrefix(PREFIX_EMAIL)
                    url.startsWith(PREFIX_TEL) -> url.removePrefix(PREFIX_TEL)
                    else -> url
                }

            // The tag is the TagType name as a string, so readers must look up annotations by that
            // exact name.
            destination.addStringAnnotation(type, value, start, end)

            val style =
                SpanStyle(
                    color = context.linkTextColor,
                    textDecoration = TextDecoration.Underline,
                )
            destination.addStyle(style, start, end)
        }
    },

    UNDERLINE {
        override val spanClass = UnderlineSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            val style =
                SpanStyle(
                    color = context.textColor,
                    textDecoration = TextDecoration.Underline,
                )
            destination.addStyle(style, start, end)
        }
    },

    STYLE {
        override val spanClass = StyleSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as StyleSpan
            val style =
                when (span.style) {
                    Typeface.BOLD ->
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            color = context.textColor,
                        )

                    Typeface.ITALIC ->
                        SpanStyle(
                            fontStyle = FontStyle.Italic,
                            color = context.textColor,
                        )

                    Typeface.BOLD_ITALIC ->
                        SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontStyle = FontStyle.Italic,
                            color = context.textColor,
                        )

                    else -> SpanStyle()
                }
            destination.addStyle(style, start, end)
        }
    },

    STRIKETHROUGH {
        override val spanClass = StrikethroughSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            val style =
                SpanStyle(
                    color = context.textColor,
                    textDecoration = TextDecoration.LineThrough,
                )
            destination.addStyle(style, start, end)
        }
    },

    RELATIVE_SIZE {
        override val spanClass = RelativeSizeSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as RelativeSizeSpan
            val baseFontSizeSp = 14
            val originalFontSize = baseFontSizeSp.sp
            // The scale is applied to a fixed 14 sp base, not the size of the surrounding text, so
            // a sizeChange of 1.5 always gives 21 sp.
            val scaledFontSize = originalFontSize * span.sizeChange
            val style =
                SpanStyle(
                    color = context.textColor,
                    fontSize = scaledFontSize,
                )
            destination.addStyle(style, start, end)
        }
    },

    TYPEFACE {
        override val spanClass = TypefaceSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as TypefaceSpan
            // Only the "monospace" family is converted; spans with any other family add nothing.
            if (span.family == TYPEFACE_SPAN_FAMILY) {
                val style =
                    SpanStyle(
                        color = context.textColor,
                        fontFamily = FontFamily.Monospace,
                    )
                destination.addStyle(style, start, end)
            }
        }
    },

    BACKGROUND_COLOR {
        override val spanClass = BackgroundColorSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as BackgroundColorSpan
            val style =
                SpanStyle(
                    color = context.textColor,
                    background = Color(span.backgroundColor),
                )
            destination.addStyle(style, start, end)
        }
    },

    FOREGROUND_COLOR {
        override val spanClass = ForegroundColorSpan::class.java

        override fun copySpan(
            span: Any,
            start: Int,
            end: Int,
            destination: AnnotatedString.Builder,
            context: CopierContext,
        ) {
            span as ForegroundColorSpan
            val style =
                SpanStyle(
                    color = Color(span.foregroundColor),
                )
            destination.addStyle(style, start, end)
        }
    },
    ;

    /**
     * This is the Android span class that the entry handles, and it is used to query spans of this
     * kind.
     */
    abstract val spanClass: Class<out CharacterStyle>

    /**
     * The start and end must already be positions in the destination text, because they are passed
     * unchanged to addStyle and addStringAnnotation.
     */
    abstract fun copySpan(
        span: Any,
        start: Int,
        end: Int,
        destination: AnnotatedString.Builder,
        context: CopierContext,
    )

    companion object {
        internal const val PREFIX_EMAIL = "mailto:"
        internal const val PREFIX_TEL = "tel:"

        internal const val TYPEFACE_SPAN_FAMILY = "monospace"

        internal const val CODE_ANNOTATION = "code"
    }
}
