/*
 * Amounts are in micros, millionths of the currency unit, so 120_000_000 is 120.00 dollars and a
 * twelfth of it is 10_000_000.
 */
package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import packages.BillingPeriod;

/** The per-month figure shown for a yearly plan: a twelfth of the yearly price, rounded up; none for other cycles. */
public class StorePriceTest {

    @Test
    public void yearlyPriceIsSplitIntoTwelveRoundedUpAndShownInTheStoreFormat() {
        assertEquals(Long.valueOf(10_000_000L), new StorePrice(120_000_000L, "USD", "$120.00").getMonthlyAmountMicros(BillingPeriod.YEARLY));
        // 100 / 12 is 8.3333 dollars, 8_333_333.33 micros, which rounds up to 8_333_334.
        assertEquals(Long.valueOf(8_333_334L), new StorePrice(100_000_000L, "USD", "$100.00").getMonthlyAmountMicros(BillingPeriod.YEARLY));
        // 59.99 / 12 is about 4.9992, shown to the template's two decimals as $5.00.
        assertEquals("$5.00", new StorePrice(59_990_000L, "USD", "$59.99").formatPerMonth(BillingPeriod.YEARLY));
    }

    @Test
    public void otherCyclesHaveNoMonthlyFigure() {
        StorePrice monthly = new StorePrice(9_990_000L, "USD", "$9.99");
        // Monthly and weekly cycles give null from both methods.
        assertNull(monthly.getMonthlyAmountMicros(BillingPeriod.MONTHLY));
        assertNull(monthly.formatPerMonth(BillingPeriod.WEEKLY));
    }
}
