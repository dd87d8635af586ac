/*
 * Turns a two-letter country code into a flag emoji by mapping each letter to a Regional Indicator
 * symbol encoded as a UTF-16 surrogate pair. Codes in the override table are returned directly,
 * and any input that is not two ASCII letters gets the fallback flag.
 */
package app.text

class EmojiFlags : TextFormatter {
    private val overrides = hashMapOf(
        "UK" to "🇬🇧"
    ) //Used for country codes that do not match flag codes
    private val fallback = "🇽🇿" // Shown when no flag can be built

    private val regionalBase = 0x1F1E6 // First Regional Indicator

    private val asciiOffset = 'A'.code

    private fun codePointToString(codePoint: Int): String {
        require(codePoint in 0..0x10FFFF) {
            "Invalid Unicode code point: $codePoint. Must be between 0 and 0x10FFFF."
        }
        return if (codePoint < 0x10000) {
            codePoint.toChar().toString()
        } else {
            // Splits a supplementary code point into surrogates; e.g. 0x1F1E6 gives 0xD83C and
            // 0xDDE6.
            val high = (codePoint - 0x10000).ushr(10) + 0xD800
            val low = ((codePoint - 0x10000) and 0x3FF) + 0xDC00
            charArrayOf(high.toChar(), low.toChar()).concatToString()
        }
    }

    private fun Char.isAsciiUpper(): Boolean = this in 'A'..'Z'


    override fun format(countryCode: String): String {
        // Uppercasing lets lowercase input match the overrides and the A-Z check.
        val code = countryCode.uppercase()

        // Special override
        overrides[code]?.let { return it }

        // Normal logic
        if (code.length != 2 || !code[0].isAsciiUpper() || !code[1].isAsciiUpper()) {
            return fallback
        }
        try {
            // For "DE", 'D' is offset 3, giving 0x1F1E9, and 'E' gives 0x1F1EA.
            val first = regionalBase + (code[0].code - asciiOffset)
            val second = regionalBase + (code[1].code - asciiOffset)

            return codePointToString(first) + codePointToString(second)

        } catch (e: Exception) {
            return fallback
        }
    }

}
