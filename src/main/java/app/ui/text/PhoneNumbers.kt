package app.ui.text

import android.net.Uri
import phone.PhoneParseException
import phone.PhoneParser
import phone.PhoneValidator
import java.util.Locale

fun String.isEmergencyNumber(): Boolean {
    // Only a plus sign and surrounding whitespace are stripped, so "+911" matches but "9 11" does
    // not.
    val clean = replace("+", "").trim()

    return clean == "911" || clean == "933"
}

fun String.isValidNumber(): Boolean {
    return try {
        val parser = PhoneParser.getInstance()
        // Numbers without a country prefix are read against the device locale's region.
        val parsed = parser.parse(this, Locale.getDefault().country)

        parser.isValid(parsed)
    } catch (e: Exception) {
        false
    }
}

fun String.isPhoneNumberLike(): Boolean {
    // Only digits, spaces, parentheses and hyphens, with one optional leading plus, are accepted.
    return this.matches("\\+?[0-9 ()\\-]+".toRegex())
}

fun String.isPossibleNumber(): Boolean {
    return try {
        val parser = PhoneParser.getInstance()
        val parsed = parser.parse(this, Locale.getDefault().country)

        parser.isPossible(parsed)
    } catch (e: Exception) {
        false
    }
}

/**
 * Unlike isValidNumber, parse failures propagate to the caller here.
 */
@Throws(PhoneParseException::class)
fun String.isValidNumberStrict(): Boolean {
    val parsed = PhoneParser.getInstance().parse(this, Locale.getDefault().country)

    return PhoneValidator.getInstance().isValid(parsed)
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
