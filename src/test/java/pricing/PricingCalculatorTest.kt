/*
 * Pins down PricingCalculator.calculateSavingsPercent and BillingPeriod.fromRawValue against one
 * price table. Each plan's price becomes a weekly cost, with a month counted as 52/12 weeks. The
 * badge is the percent by which the plan's weekly cost is below the baseline's, and null means no
 * badge.
 */
package pricing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import packages.BillingPeriod

/** The "save N%" badge: weekly cost of a plan against a baseline plan, shown only when it is a real saving. */
class PricingCalculatorTest {
    private val prices = mapOf(
        BillingPeriod.WEEKLY to 3_000L,
        BillingPeriod.MONTHLY to 10_000L,
        BillingPeriod.YEARLY to 52_000L,
        BillingPeriod.ONE_TIME to 50_000L,
    )

    /**
     * In the first case 1 - 1000/2307.7 = 0.567, so the expected 57 shows that the percent is
     * rounded, not truncated.
     */
    @Test
    fun savingIsThePercentDropInWeeklyCost() {
        // yearly 1000/week against monthly 10000/(52/12) = 2307.7/week
        assertEquals(57, PricingCalculator.calculateSavingsPercent(BillingPeriod.YEARLY, BillingPeriod.MONTHLY, prices))
        // monthly 2307.7/week against weekly 3000/week
        assertEquals(23, PricingCalculator.calculateSavingsPercent(BillingPeriod.MONTHLY, BillingPeriod.WEEKLY, prices))
    }

    @Test
    fun noBadgeWithoutASavingOrAWeeklyRate() {
        // Weekly against yearly is 3000 against 1000 a week, which is a rise, so there is no
        // badge.
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.WEEKLY, BillingPeriod.YEARLY, prices))
        // A plan against itself saves 0%, which gives null rather than 0.
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.YEARLY, BillingPeriod.YEARLY, prices))
        // ONE_TIME has no weekly rate, so it gets no badge even though its price is listed.
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.ONE_TIME, BillingPeriod.WEEKLY, prices))
        // A null baseline, an unpriced baseline and a zero baseline price all give null.
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.YEARLY, null, prices))
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.YEARLY, BillingPeriod.MONTHLY, mapOf(BillingPeriod.YEARLY to 52_000L)))
        assertNull(PricingCalculator.calculateSavingsPercent(BillingPeriod.YEARLY, BillingPeriod.MONTHLY, mapOf(BillingPeriod.YEARLY to 52_000L, BillingPeriod.MONTHLY to 0L)))
    }

    @Test
    fun billingCycleIsReadIgnoringCaseAndUnknownIsOneTime() {
        assertEquals(BillingPeriod.YEARLY, BillingPeriod.fromRawValue("Yearly"))
        // A value that names no known period falls back to ONE_TIME, and so does null.
        assertEquals(BillingPeriod.ONE_TIME, BillingPeriod.fromRawValue("quarterly"))
        assertEquals(BillingPeriod.ONE_TIME, BillingPeriod.fromRawValue(null))
    }
}
