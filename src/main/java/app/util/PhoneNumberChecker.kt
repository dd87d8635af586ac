/*
 * Rejects null or blank text first, then requires the whole text to match the platform phone
 * pattern.
 */
package app.util

import android.util.Patterns

/** Tells whether a search text is written as a phone number. */
object PhoneNumberChecker {
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank() && Patterns.PHONE.matcher(text).matches()
}
