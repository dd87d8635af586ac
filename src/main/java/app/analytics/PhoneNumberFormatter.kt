package app.analytics

/**
 * Formats phone numbers for display (international form) and for the wire (E.164). A null
 * country code means the number must carry its own "+" prefix.
 */
interface PhoneNumberFormatter {
    fun formatInternational(phoneNumber: String, countryCode: String? = null): String

    fun formatE164(phoneNumber: String, countryCode: String? = null): String

    /** The display form, as shown in number lists and package headers. */
    fun format(phoneNumber: String): String = formatInternational(phoneNumber, null)
}
