/*
 * Formats phone numbers with libphonenumber, parsing with the given region when there is one.
 * Input comes back unchanged when it is empty or fails to parse; display formatting also returns
 * it unchanged when it fails the validity check. formatForDisplay always passes no region.
 */
package com.alleren.base.core.util

import app.analytics.PhoneNumberFormatter as PhoneNumberFormatting
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.ui.text.isValidNumber
import app.ui.text.isValidNumberStrict

/** Phone-number display/E164 formatting backed by libphonenumber. */
object PhoneNumberFormatter : PhoneNumberFormatting {

    @JvmStatic
    fun formatForDisplay(phoneNumber: String): String {
        return formatInternational(phoneNumber, null)
    }

    private fun isNanpCode(code: Int): Boolean {
        return code == 1
    }

    override fun formatInternational(phoneNumber: String, countryCode: String?): String {
        return try {
            // Only numbers that pass isValidNumber but fail isValidNumberStrict are reformatted;
            // all other input is returned as is.
            if (phoneNumber.isNotEmpty() && !phoneNumber.isValidNumberStrict() && phoneNumber.isValidNumber()) {
                val parser = PhoneNumberUtil.getInstance()
                // parse never returns null, so the fallback parse runs only when countryCode is
                // null.
                val phone = countryCode?.let { parser.parse(phoneNumber, it) }
                    ?: parser.parse(phoneNumber, "")
                // For country code 1 the national format gets a "+1 " prefix, giving "+1 (650)
                // 253-0000" instead of "+1 650-253-0000".
                if (isNanpCode(phone.countryCode)) {
                    "+${phone.countryCode} ${parser.format(phone, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)}"
                } else {
                    parser.format(phone, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                }
            } else {
                phoneNumber
            }
        } catch (e: NumberParseException) {
            phoneNumber
        }
    }

    override fun formatE164(phoneNumber: String, countryCode: String?): String {
        return try {
            if (phoneNumber.isNotEmpty()) {
                val parser = PhoneNumberUtil.getInstance()
                val phone = countryCode?.let { parser.parse(phoneNumber, it) }
                    ?: parser.parse(phoneNumber, "")
                parser.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                phoneNumber
            }
        } catch (e: NumberParseException) {
            phoneNumber
        }
    }
}
