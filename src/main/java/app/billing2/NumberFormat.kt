/*
 * Holds optional decimal and grouping separators and the primary and repeating digit-group sizes.
 */
package app.billing2

internal data class NumberFormat(
    val decimalSeparator: Char?,
    val groupingSeparator: Char?,
    val primaryGroupSize: Int,
    val repeatingGroupSize: Int,
)
