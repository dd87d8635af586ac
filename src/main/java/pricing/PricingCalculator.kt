/*
 * Works out a whole-number savings percentage for one billing period against a baseline period.
 * Each price is first turned into a cost per week. A missing price, a missing baseline or a
 * one-time period gives null.
 */
package pricing

import packages.BillingPeriod
import kotlin.math.roundToInt

internal object PricingCalculator {

    private fun pricePerWeek(price: Long, cycle: BillingPeriod): Double? =
        weeksPerCycle(cycle)
            ?.takeIf { it > 0 }
            ?.let { price / it }

    private fun weeksPerCycle(cycle: BillingPeriod): Double? = when (cycle) {
        BillingPeriod.WEEKLY -> 1.0
        // average weeks in a month (52 / 12)
        BillingPeriod.MONTHLY -> 4.333333333333333
        BillingPeriod.YEARLY -> 52.0
        BillingPeriod.ONE_TIME -> null
    }

    fun calculateSavingsPercent(
        cycle: BillingPeriod,
        baselineCycle: BillingPeriod?,
        pricesByCycle: Map<BillingPeriod, Long>,
    ): Int? {
        val costPerWeek = pricesByCycle[cycle]?.let { pricePerWeek(it, cycle) } ?: return null
        val baseline = baselineCycle ?: return null

        val baselinePerWeek = pricesByCycle[baseline]?.let { pricePerWeek(it, baseline) } ?: return null

        if (baselinePerWeek <= 0) return null

        // For example, a monthly price of 1000 is about 230.77 per week. Against a weekly baseline
        // of 300 this gives (1 − 0.769) × 100 ≈ 23. Zero or negative savings become null.
        return ((1 - (costPerWeek / baselinePerWeek)) * 100).roundToInt().takeIf { it > 0 }
    }
}
