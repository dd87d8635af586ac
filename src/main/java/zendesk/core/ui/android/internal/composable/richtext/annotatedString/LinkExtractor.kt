package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.os.Build
import android.text.style.URLSpan
import android.text.util.Linkify

/**
 * Web URLs are found with Linkify so results match platform link detection.
 */
internal object LinkExtractor {
    /**
     * Extracts web URLs from a given text.
     *
     * This method uses Android's `Linkify` class to find web URLs, ensuring consistency
     * with system-level link detection.
     *
     * @param text The input text to extract links from.
     * @return A list of `LinkInfo` objects, each containing the URL, start index, and end index.
     *  Returns an empty list if no links are found.
     */
    fun extractWebUrls(text: String): List<LinkInfo> {
        // 1. Create a Spannable string
        val spannable = TrackingSpannableString(text)

        // 2. Linkify the spannable string
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 (Q) and above accept a factory for the created URLSpans.
            Linkify.addLinks(
                spannable,
                Linkify.WEB_URLS,
                { url -> URLSpan(url) },
            )
        } else {
            // Before Android Q the overload without a factory is used; Linkify still adds URLSpans
            // there, which extractUrlSpans reads.
            @Suppress("DEPRECATION")
            Linkify.addLinks(spannable, Linkify.WEB_URLS)
        }

        // 3. Extract and return the links
        return spannable.extractUrlSpans()
    }
}
