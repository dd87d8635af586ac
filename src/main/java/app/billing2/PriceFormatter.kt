/*
 * Reformats a price amount so it looks like a sample formatted price string (the template). The
 * template is split into a symbol prefix or suffix and its run of digits. The separators inside
 * that run are read into a NumberFormat. The amount is then printed with the currency's default
 * fraction digits and those separators. Any exception, such as an unknown currency code in
 * Currency.getInstance, makes the result null through runCatching, and so does a template with no
 * digits. StorePrice values map separately to PriceState.Available using the store's own formatted
 * text.
 */
package app.billing2

import billing.packages.PriceState
import java.util.Currency
import java.util.Locale

fun formatPrice(priceMicros: Double, currencyCode: String, template: String): String? {
    return runCatching {
        val rawFractionDigits = Currency.getInstance(currencyCode).defaultFractionDigits
        // defaultFractionDigits is -1 for currencies with no minor unit, so it is clamped to 0.
        val fractionDigits = rawFractionDigits.coerceAtLeast(0)
        val priceTemplate = template.splitPriceTemplate() ?: return null
        val prefixed = priceTemplate.prefix.isNotEmpty()
        val rawSymbol = if (prefixed) priceTemplate.prefix else priceTemplate.suffix
        val symbol = rawSymbol.trim()
        // A space is kept only if the template had whitespace next to the symbol, e.g. "US$ 5.00"
        // gives symbol "US$" and separator " ".
        val separator = if (rawSymbol != symbol) " " else ""

        val grouping = priceTemplate.number.parseGroupingPattern(fractionDigits)
        val formattedNumber = priceMicros.formatWithDecimals(fractionDigits, grouping)

        buildString {
            if (prefixed) {
                append(symbol)
                append(separator)
                append(formattedNumber)
            } else {
                append(formattedNumber)
                append(separator)
                append(symbol)
            }
        }
    }.getOrNull()
}

private fun Double.formatWithDecimals(decimals: Int, grouping: NumberFormat): String {
    // Locale.ROOT always prints '.' as the decimal point, which the split below relies on; %f also
    // does the rounding.
    val raw = String.format(Locale.ROOT, "%.${decimals}f", this)
    if (decimals == 0) {
        return raw.groupDigits(grouping)
    }

    val parts = raw.split(".")
    val integerPart = parts[0]
    val decimalPart = if (1 < parts.size) parts[1] else ""
    return buildString {
        append(integerPart.groupDigits(grouping))
        append(grouping.decimalSeparator ?: '.')
        append(decimalPart)
    }
}

/**
 * Example: "1234567" with primary 3 and repeating 2 reverses to "7654321", chunks into
 * "765","43","21", joins to "765,43,21" and reverses to "12,34,567".
 */
private fun String.groupDigits(grouping: NumberFormat): String {
    val separator = grouping.groupingSeparator ?: return this
    // Groups are counted from the right, so the digits are chunked in reverse order
    val digits = reversed()
    val chunks = mutableListOf<String>()
    var index = 0
    var groupSize = grouping.primaryGroupSize
    while (digits.length > index) {
        val endIndex = (index + groupSize).coerceAtMost(digits.length)
        chunks += digits.substring(index, endIndex)
        index = endIndex
        groupSize = grouping.repeatingGroupSize
    }
    return chunks.joinToString(separator.toString()).reversed()
}

private fun String.splitPriceTemplate(): PriceTemplate? {
    val firstDigitIndex = indexOfFirst { it.isDigit() }
    val lastDigitIndex = indexOfLast { it.isDigit() }
    return if (firstDigitIndex == -1) {
        null
    } else {
        PriceTemplate(
            prefix = substring(startIndex = 0, endIndex = firstDigitIndex),
            number = substring(startIndex = firstDigitIndex, endIndex = lastDigitIndex + 1),
            suffix = substring(startIndex = lastDigitIndex + 1)
        )
    }
}

/**
 * Example "1,234.56" with 2 decimals: the last separator '.' is followed by 2 digits, so it is the
 * decimal point; ',' is the grouping separator, and "1,234" gives sizes [1,3], so both group sizes
 * are 3. "12,34,567.00" gives [2,2,3], which means primary 3 and repeating 2.
 */
private fun String.parseGroupingPattern(decimals: Int): NumberFormat {
    val separators = filterNot { it.isDigit() }
    val maybeDecimalPart = separators.lastOrNull()?.let { separator ->
        substringAfterLast(separator)
    }
    // The last separator counts as decimal only if the digits after it match the currency's
    // fraction digits; with 0 decimals, "1.234" reads '.' as grouping.
    val maybeDecimalSeparator = if (0 < decimals && separators.isNotEmpty() && maybeDecimalPart != null && decimals == maybeDecimalPart.length) {
        separators.last()
    } else {
        null
    }

    val maybeGroupingSeparator = (maybeDecimalSeparator?.let { separators.dropLast(1) } ?: separators)
        .firstOrNull()
    val maybeGroupingPattern = maybeDecimalSeparator?.let { substringBeforeLast(maybeDecimalSeparator) } ?: this

    // With no grouping separator, groupDigits leaves the integer part ungrouped, so the sizes of 3
    // are never used.
    if (maybeGroupingSeparator == null) {
        return NumberFormat(
            decimalSeparator = maybeDecimalSeparator,
            groupingSeparator = null,
            primaryGroupSize = 3,
            repeatingGroupSize = 3
        )
    }

    val groupSizes = maybeGroupingPattern.split(maybeGroupingSeparator).map(String::length)
    val minGroupSize = groupSizes.last()
    val maxGroupSize = if (groupSizes.size >= 3) {
        groupSizes[groupSizes.size - 2]
    } else {
        minGroupSize
    }

    return NumberFormat(
        decimalSeparator = maybeDecimalSeparator,
        groupingSeparator = maybeGroupingSeparator,
        primaryGroupSize = minGroupSize,
        repeatingGroupSize = maxGroupSize
    )
}

private data class PriceTemplate(
    val prefix: String,
    val number: String,
    val suffix: String
)

private data class NumberFormat(
    val decimalSeparator: Char?,
    val groupingSeparator: Char?,
    val primaryGroupSize: Int,
    val repeatingGroupSize: Int
)

/**
 * Passes the store's preformatted string through unchanged as the display price.
 */
fun StorePrice.toFormatInfo() = PriceState.Available(
    displayPrice = formatted,
    amountMicros = amountMicros,
    currencyCode = currencyCode
)

/**
 * Entry points for callers that format a store price (Java and Kotlin): the price in the shape of the
 * store's own formatted price, or null where that template can't be read.
 */
object PriceFormatter {
    /**
     * The third argument is used as the template string.
     */
    @JvmStatic
    fun formatPrice(price: Double, currencyCode: String, fallback: String): String? =
        app.billing2.formatPrice(price, currencyCode, fallback)

    @JvmStatic
    fun toFormatInfo(price: StorePrice): PriceState.Available = price.toFormatInfo()
}
