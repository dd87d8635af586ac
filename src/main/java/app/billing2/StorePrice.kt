/*
 * Holds a store price in micros with its currency and store-formatted text, and derives a
 * per-month price only for yearly billing.
 */
package app.billing2

import packages.BillingPeriod

data class StorePrice(
    val amountMicros: Long,
    val currencyCode: String,
    val formatted: String,
) {
    fun formatPerMonth(billingCycle: BillingPeriod): String? {
        val monthlyAmountMicros = getMonthlyAmountMicros(billingCycle)
        // Converts micros to whole currency units for formatting and uses the store's text as the
        // fallback.
        return monthlyAmountMicros?.let {
            PriceFormatter.formatPrice(
                price = it / 1_000_000.0,
                currencyCode = currencyCode,
                fallback = formatted,
            )
        }
    }

    fun getMonthlyAmountMicros(billingCycle: BillingPeriod): Long? {
        // Divides by 12 rounding up, so 119_990_000 micros a year gives 9_999_167 a month. Any
        // non-yearly cycle gives null.
        return if (billingCycle == BillingPeriod.YEARLY) {
            (amountMicros + 11L) / 12L
        } else {
            null
        }
    }
}
