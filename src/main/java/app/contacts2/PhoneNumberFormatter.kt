/*
 * Turns raw phone numbers into E.164 form with libphonenumber, using the locale's country as the
 * default region. It also builds initials from a first and last name.
 */
package app.contacts2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.util.Locale

object PhoneNumberFormatter {


    @JvmStatic
    fun normalizeNumber(number: String, locale: Locale) : String? {
        var newNumber = number
        // Numbers of five characters or fewer give null.
        if (number.length <= 5) {
            return null
        }
        // Only the first "00" is replaced, so "0044…" becomes "+44…".
        if (number.startsWith("00")) {
            newNumber = number.replaceFirst("00", "+")
        }
        val regionKey = locale.country
        val phoneParser = PhoneNumberUtil.getInstance()
        try {
            var phone = phoneParser.parse(newNumber, regionKey)
            if (phoneParser.isValidNumber(phone)) {
                return phoneParser.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
            }
            // Retries as if the number lacked its leading "+".
            phone = phoneParser.parse("+$newNumber", regionKey)
            if (phoneParser.isValidNumber(phone)) {
                return phoneParser.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
            }
        } catch (t: NumberParseException) {}
        try {
            // Uses the original `number`, not the rewritten one; an invalid or unparsable result
            // returns `number` unchanged.
            val phone = phoneParser.parse("+$number", regionKey)
            return if (phoneParser.isValidNumber(phone)) {
                phoneParser.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                number
            }
        } catch (t: NumberParseException) {
        }
        return number
    }

    @JvmStatic
    fun getInitials(firstName: String?, lastName: String?): String {
        // An empty first name gives "" even when a last name exists; otherwise the first
        // characters are joined, e.g. "Ann","Lee" gives "AL".
        return if (((firstName == null) || (firstName == ""))) {
            ""
        } else {
            if ((lastName == null) || (lastName == "")) {
                String.format("%s", firstName[0])
            } else {
                String.format("%s%s", firstName[0], lastName[0])
            }
        }
    }
}
