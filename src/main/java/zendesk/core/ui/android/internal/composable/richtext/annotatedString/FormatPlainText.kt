/*
 * Marks web URLs, email addresses and phone numbers in text with an underlined link style and a
 * string annotation tagged URL, EMAIL or PHONE that holds the matched text.
 * formatTextAsAnnotatedString builds a fresh string under a default color. It handles URLs, then
 * emails, then phones, so a phone match that overlaps any earlier item is dropped.
 * detectAndAnnotateRemainingUrls applies the same matching to an existing builder and skips ranges
 * that overlap annotations present on entry. Both accept a phone match only if it has 6 to 15
 * digits.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import android.util.Patterns
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import java.util.regex.Matcher

/**
 * Generates an [AnnotatedString] from a [String] handling email, phone and urls
 */
@Suppress("LongMethod")
internal fun formatTextAsAnnotatedString(
    text: String,
    defaultTextColor: Color,
    linkTextColor: Color,
): AnnotatedString = AnnotatedString.Builder().apply {
    val defaultStyle = SpanStyle(color = defaultTextColor)
    val linkStyle = SpanStyle(color = linkTextColor, textDecoration = TextDecoration.Underline)

    val emailMatcher: Matcher = Patterns.EMAIL_ADDRESS.matcher(text)
    val phoneMatcher: Matcher = Patterns.PHONE.matcher(text)
    // Collects the until-ranges of every annotated URL, email and phone, and the phone overlap
    // test reads them.
    val phoneNumbersFound = mutableListOf<IntRange>()

    // The default style stays open while text is appended. Popping it in finally closes it at the
    // end, so it spans the whole text.
    val styleIndex = pushStyle(defaultStyle)

    try {
        append(text)

        // Text is appended at offset 0, so the offsets found in text apply unchanged to the
        // builder.
        LinkExtractor.extractWebUrls(text).forEach { linkInfo ->
            addStyleAndAnnotation(
                annotation = linkInfo.url,
                start = linkInfo.start,
                end = linkInfo.end,
                spanStyle = linkStyle,
                tag = "URL",
            )
            phoneNumbersFound.add(linkInfo.start until linkInfo.end)
        }

        // Process emails
        while (emailMatcher.find()) {
            addStyleAndAnnotation(
                emailMatcher.group(),
                emailMatcher.start(),
                emailMatcher.end(),
                linkStyle,
                "EMAIL",
            )
            phoneNumbersFound.add(emailMatcher.start() until emailMatcher.end())
        }
        // Process phone numbers
        while (phoneMatcher.find()) {
            val phoneRange = phoneMatcher.start() until phoneMatcher.end()
            val matchedText = phoneMatcher.group()

            if (isPhoneNumberWithinARange(matchedText)) {
                // if the phone number overlaps an already annotated url, email address or
                // phone number it is ignored
                val overlapsFoundRange = phoneNumbersFound.any { range ->
                    phoneRange.first < range.last && range.first < phoneRange.last
                }

                if (!overlapsFoundRange) {
                    addStyleAndAnnotation(
                        matchedText,
                        phoneMatcher.start(),
                        phoneMatcher.end(),
                        linkStyle,
                        "PHONE",
                    )
                    phoneNumbersFound.add(
                        phoneMatcher.start() until phoneMatcher.end(),
                    )
                }
            }
        }
    } finally {
        pop(styleIndex)
    }
}.toAnnotatedString()

private fun AnnotatedString.Builder.addStyleAndAnnotation(
    annotation: String,
    start: Int,
    end: Int,
    spanStyle: SpanStyle,
    tag: String,
) {
    addStyle(
        style = spanStyle,
        start = start,
        end = end,
    )

    addStringAnnotation(
        tag = tag,
        annotation = annotation,
        start = start,
        end = end,
    )
}

internal fun AnnotatedString.Builder.detectAndAnnotateRemainingUrls(
    text: String,
    linkTextColor: Color,
) {
    val linkStyle = SpanStyle(color = linkTextColor, textDecoration = TextDecoration.Underline)
    // Annotations are read once, before any are added, so only those present on entry are
    // consulted.
    val annotatedString = this.toAnnotatedString()
    val existingAnnotations = annotatedString.getStringAnnotations(0, annotatedString.length)

    val emailMatcher: Matcher = Patterns.EMAIL_ADDRESS.matcher(text)
    val phoneMatcher: Matcher = Patterns.PHONE.matcher(text)
    // Offsets found in text are applied directly to this builder, so text must match the builder's
    // content from index 0.
    val urls = LinkExtractor.extractWebUrls(text)
    urls.forEach {
        if (!isRangeAlreadyAnnotated(it.start, it.end, existingAnnotations)) {
            addStyleAndAnnotation(it.url, it.start, it.end, linkStyle, "URL")
        }
    }

    while (emailMatcher.find()) {
        if (!isRangeAlreadyAnnotated(emailMatcher.start(), emailMatcher.end(), existingAnnotations)) {
            addStyleAndAnnotation(emailMatcher.group(), emailMatcher.start(), emailMatcher.end(), linkStyle, "EMAIL")
        }
    }

    while (phoneMatcher.find()) {
        val matchedText = phoneMatcher.group()
        val start = phoneMatcher.start()
        val end = phoneMatcher.end()
        if (isPhoneNumberWithinARange(matchedText) && !isRangeAlreadyAnnotated(start, end, existingAnnotations)) {
            addStyleAndAnnotation(
                matchedText,
                phoneMatcher.start(),
                phoneMatcher.end(),
                linkStyle,
                "PHONE",
            )
        }
    }
}

/**
 * Counts only digit characters. Example: "+1 (555) 123-4567" has 11 digits and passes, while
 * "12-34" has 4 and fails.
 */
private fun isPhoneNumberWithinARange(phoneNumber: String): Boolean {
    // Remove non-numeric characters
    val cleanedNumber = StringBuilder()
    phoneNumber.forEach { char ->
        if (char.isDigit()) {
            cleanedNumber.append(char)
        }
    }

    // Accept numbers with at least 6 digits and exclude numbers with 16 or more digits
    return if (cleanedNumber.toString().length in 6..15) {
        true
    } else {
        false
    }
}

private fun isRangeAlreadyAnnotated(
    start: Int,
    end: Int,
    existingAnnotations: List<AnnotatedString.Range<String>>,
): Boolean {
    for (annotation in existingAnnotations) {
        // This is a strict overlap test. An existing 5 until 10 and a new 8 until 12 give 8 < 10
        // and 12 > 5, so the result is true. Ranges that only touch, such as 10 until 15, are not
        // treated as annotated.
        if ((annotation.start <= start && annotation.end >= end) ||
            // New annotation partially overlaps an existing one
            (start < annotation.end && end > annotation.start)
        ) {
            return true
        }
    }
    return false
}
