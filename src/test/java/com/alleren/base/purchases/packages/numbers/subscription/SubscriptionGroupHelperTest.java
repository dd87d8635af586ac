/*
 * Checks SubscriptionGroupHelper.processSubscriptionGroups, which turns plan groups and a store
 * price map into one summary. The helpers build packages keyed by store id and billing cycle, and
 * they put prices into the map under a SubscriptionPriceRequest. The summary holds three things:
 * the biggest percentage saving of a longer cycle over monthly within a group, the cycle that is
 * cheapest per month, and the shown price of the lowest monthly package across all groups.
 * Packages with no store id or no price are passed over, and a null price map leaves all three
 * fields at their defaults.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;
import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/** The plan-offer summary: best saving within a group, the cheapest cycle per month, and the "from" monthly price. */
public class SubscriptionGroupHelperTest {

    private static SubscriptionPackage pkg(String storeId, String cycle) {
        SubscriptionPackage p = new SubscriptionPackage();
        p.setStoreId(storeId);
        p.setBillingCycle(cycle);
        return p;
    }

    private static SubscriptionGroup group(SubscriptionPackage... pkgs) {
        SubscriptionGroup g = new SubscriptionGroup();
        g.setPackages(Arrays.asList(pkgs));
        return g;
    }

    /**
     * The price map is looked up by store id with a null second field, so each request here is
     * built the same way.
     */
    private static void price(Map<SubscriptionPriceRequest, StorePrice> prices, String storeId, long micros, String shown) {
        prices.put(new SubscriptionPriceRequest(storeId, null), new StorePrice(micros, "USD", shown));
    }

    @Test
    public void summaryTakesBestGroupSavingCheapestCycleAndLowestMonthlyPrice() {
        Map<SubscriptionPriceRequest, StorePrice> prices = new HashMap<>();
        price(prices, "basic.monthly", 10_000_000L, "$10.00");
        // Basic yearly costs 90 / 12 = 7.50 a month against 10.00 monthly, so yearly saves (10 −
        // 7.50) / 10 = 25%. This is the finalPriceDiff checked below.
        price(prices, "basic.yearly", 90_000_000L, "$90.00"); // 7.50 a month
        price(prices, "plus.monthly", 8_000_000L, "$8.00");
        // The null store id and the "unpriced" package have no price entry, and the summary must
        // still come out as below.
        List<SubscriptionGroup> groups = Arrays.asList(
                group(pkg("basic.monthly", "monthly"), pkg("basic.yearly", "yearly"), pkg(null, "monthly"), pkg("unpriced", "monthly")),
                group(pkg("plus.monthly", "monthly")));

        SubscriptionGroupHelper.SubscriptionGroupData data = SubscriptionGroupHelper.processSubscriptionGroups(groups, prices);

        assertEquals(25, data.finalPriceDiff);
        assertEquals("yearly", data.cheapestCycle);
        // "$8.00" from plus.monthly wins, not the 7.50-a-month yearly plan. The display takes
        // monthly-cycle prices only, and it shows the store's own text.
        assertEquals("$8.00", data.billingMinMonthlyDisplay);
    }

    @Test
    public void withoutPricesOrDifferentPricesTheDefaultsStay() {
        // With a null price map nothing is priced, so the saving stays 0 and both text fields stay
        // null.
        SubscriptionGroupHelper.SubscriptionGroupData none = SubscriptionGroupHelper.processSubscriptionGroups(
                Collections.singletonList(group(pkg("basic.monthly", "monthly"))), null);
        assertEquals(0, none.finalPriceDiff);
        assertNull(none.cheapestCycle);
        assertNull(none.billingMinMonthlyDisplay);

        Map<SubscriptionPriceRequest, StorePrice> prices = new HashMap<>();
        // A yearly package alone has no monthly price to compare with. The saving stays 0 and no
        // monthly display is set, yet yearly is still named the cheapest cycle.
        price(prices, "basic.yearly", 120_000_000L, "$120.00");
        SubscriptionGroupHelper.SubscriptionGroupData yearlyOnly = SubscriptionGroupHelper.processSubscriptionGroups(
                Collections.singletonList(group(pkg("basic.yearly", "yearly"))), prices);
        assertEquals(0, yearlyOnly.finalPriceDiff);
        assertEquals("yearly", yearlyOnly.cheapestCycle);
        assertNull(yearlyOnly.billingMinMonthlyDisplay);
    }
}
