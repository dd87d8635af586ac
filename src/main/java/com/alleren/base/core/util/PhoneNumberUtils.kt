/*
 * Wraps libphonenumber to check, normalise and format numbers. Every path goes through parse,
 * which trims the text, turns a leading "00" into "+", and reads a number without a country code
 * in the given region, or in the device locale's country when none is given. Blank or unparseable
 * input yields null there. The public methods then fall back to false, null, or the text as given,
 * and several of them are plain aliases of normalize.
 */
package com.alleren.base.core.util

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

/**
 * Phone numbers as the app stores and sends them (E.164, "+15551234567") and as it shows them.
 * A number without a "+" is read in the given country; an in-app contact PIN is no phone number.
 */
object PhoneNumberUtils {

    private val util: PhoneNumberUtil get() = PhoneNumberUtil.getInstance()

    /**
     * Matches a plus, a non-zero first digit and 7 to 15 digits in all; only the form is checked,
     * not whether the number is valid.
     */
    private val E164 = Regex("^\\+[1-9]\\d{6,14}$")

    private fun parse(number: String?, country: String?): Phonenumber.PhoneNumber? {
        if (number.isNullOrBlank()) return null
        val region = country?.uppercase(Locale.ROOT) ?: Locale.getDefault().country
        return try {
            // A "00" international prefix becomes "+", so "0044…" parses as "+44…" whatever region
            // is passed.
            val candidate = if (number.trim().startsWith("00")) "+" + number.trim().substring(2) else number.trim()
            // The region is uppercased first, so a country given as "us" works like "US".
            util.parse(candidate, region)
        } catch (e: NumberParseException) {
            null
        }
    }

    /** A complete number: E.164, or valid in the device's country. */
    @JvmStatic
    fun isValid(number: String?): Boolean = isValid(number, null)

    @JvmStatic
    fun isValid(number: String?, country: String?): Boolean = parse(number, country)?.let { util.isValidNumber(it) } ?: false

    /** Already in E.164 form. */
    @JvmStatic
    fun isNormalized(number: String?): Boolean = number != null && E164.matches(number.trim())

    /** The number in E.164 form, or null when it cannot be read as a valid number. */
    @JvmStatic
    fun normalize(number: String?, country: String?): String? =
        parse(number, country)?.takeIf { util.isValidNumber(it) }?.let { util.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }

    @JvmStatic
    fun normalizeNumber(number: String?, country: String?): String? = normalize(number, country)

    @JvmStatic
    fun toValidNumber(number: String?, country: String?): String? = normalize(number, country)

    /** E.164 when the number can be read, else the number as given. */
    @JvmStatic
    fun format(number: String?, country: String?): String? = normalize(number, country) ?: number

    /** The number as people write it in its country ("(555) 123-4567"), else as given. */
    @JvmStatic
    fun formatNumber(number: String?, country: String?): String? {
        val parsed = parse(number, country) ?: return number
        val region = country?.uppercase(Locale.ROOT) ?: Locale.getDefault().country
        // NATIONAL only when the parsed number belongs to the given (or device) region; a number
        // from another country keeps its country code.
        val format = if (util.getRegionCodeForNumber(parsed) == region) PhoneNumberUtil.PhoneNumberFormat.NATIONAL
        else PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        return util.format(parsed, format)
    }

    /** The number with its country code ("+1 555-123-4567"), else as given. */
    @JvmStatic
    fun formatWithCountryCode(number: String?, country: String?): String? =
        parse(number, country)?.let { util.format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) } ?: number

    /** An in-app contact PIN: has letters, so it is no phone number. */
    @JvmStatic
    fun isPin(number: String?): Boolean = !number.isNullOrBlank() && number.any { it.isLetter() }
}
