/*
 * Formats doubles with '.' as the decimal separator whatever the device locale, since both methods
 * use Locale.ROOT.
 */
package com.alleren.base.core.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object NumberFormatter {
    @JvmStatic
    fun formatDecimal(d: Double): String {
        val dfSymbols = DecimalFormatSymbols(Locale.ROOT)
        // At most two decimals with trailing zeros dropped: 3.10 gives "3.1" and 2.0 gives "2".
        val df = DecimalFormat("0.##", dfSymbols)

        return df.format(d)
    }
    @JvmStatic
    fun formatTwoDecimals(d: Double?): String {
        // Null prints as "0.00".
        return String.format(
            Locale.ROOT, "%.2f", d ?: 0.0)
    }
}
