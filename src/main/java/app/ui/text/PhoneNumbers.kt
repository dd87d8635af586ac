/*
 * Phone number helpers: a fixed emergency check, a regex shape check, and libphonenumber parsing
 * against the default locale's country, plus wrappers that turn exceptions into false, null or a
 * printed trace.
 */
@file:JvmName("PhoneNumbers")

package app.ui.text

import android.net.Uri
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

fun String.isEmergencyNumber(): Boolean {
    // Only plus signs and outer whitespace are removed, so "+911 " matches but "9 1 1" does not.
    val clean = replace("+", "").trim()

    return clean == "911" || clean == "933"
}

fun String.isValidNumber(): Boolean {
    return try {
        val parser = PhoneNumberUtil.getInstance()
        val parsed = parser.parse(this, Locale.getDefault().country)

        parser.isValidNumber(parsed)
    } catch (e: Exception) {
        false
    }
}

fun String.isPhoneNumberLike(): Boolean {
    // A lone "+" fails because at least one digit, space, parenthesis or hyphen must follow.
    return this.matches("\\+?[0-9 ()\\-]+".toRegex())
}

fun String.isPossibleNumber(): Boolean {
    return try {
        val parser = PhoneNumberUtil.getInstance()
        val parsed = parser.parse(this, Locale.getDefault().country)

        parser.isPossibleNumber(parsed)
    } catch (e: Exception) {
        false
    }
}

@Throws(NumberParseException::class)
fun String.isValidNumberStrict(): Boolean {
    // Parse failures propagate as NumberParseException instead of returning false.
    val parsed = PhoneNumberUtil.getInstance().parse(this, Locale.getDefault().country)

    return PhoneNumberUtil.getInstance().isValidNumber(parsed)
}

fun String.toTelUri(): Uri {
    return Uri.parse("tel:$this")
}

fun <T> runCatchingOrNull(
    block: () -> T
): T? {
    return try {
        block()
    } catch (e: Exception) {
        null
    }
}

fun runSafely(
    block: () -> Unit
) {
    try {
        block()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
