/*
 * Derives three summary values for a list of subscription groups from store prices keyed by store
 * id and plan id: the largest savings percentage within any one group, the billing cycle of the
 * cheapest package by per-month price, and the formatted price of the cheapest monthly package.
 * processSubscriptionGroups is the only public entry; it runs three independent passes that each
 * fill a different field of SubscriptionGroupData, and the passes share storePriceFor for lookups
 * and monthlyPriceMicros for per-month comparison.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import com.alleren.base.repository.http.entities.SubscriptionGroup;
import com.alleren.base.repository.http.entities.SubscriptionPackage;

import packages.BillingPeriod;

import java.util.List;
import java.util.Map;

import app.billing2.StorePrice;
import app.billing2.SubscriptionPriceRequest;

public class SubscriptionGroupHelper {

    /**
     * Result holder; its defaults (null, null, 0) are what callers get when prices are null or no
     * package has a matching price.
     */
    public static class SubscriptionGroupData {

        public String billingMinMonthlyDisplay = null;
        public String cheapestCycle = null;
        public long finalPriceDiff = 0;
    }

    private static void applyCheapestCycle(SubscriptionGroupData data, List<SubscriptionGroup> subscriptionGroups, Map<SubscriptionPriceRequest, StorePrice> prices) {
        // Long.MAX_VALUE acts as nothing found yet; the strict comparison keeps the first package
        // seen when two share the lowest per-month price.
        long cheapestMonthlyPrice = Long.MAX_VALUE;
        for (SubscriptionGroup subscriptionGroup : subscriptionGroups) {
            List<SubscriptionPackage> pkgs = subscriptionGroup.getPackages();
            if (pkgs == null) continue;
            for (SubscriptionPackage pkg : pkgs) {
                StorePrice price = storePriceFor(pkg, prices);
                if (price == null) continue;
                Long monthly = monthlyPriceMicros(pkg, price);
                if (monthly != null && monthly < cheapestMonthlyPrice) {
                    cheapestMonthlyPrice = monthly;
                    data.cheapestCycle = pkg.getBillingCycle();
                }
            }
        }
    }

    private static void applyStartingFromPrice(SubscriptionGroupData data, List<SubscriptionGroup> subscriptionGroups, Map<SubscriptionPriceRequest, StorePrice> prices) {
        long minMonthlyPrice = Long.MAX_VALUE;
        for (SubscriptionGroup subscriptionGroup : subscriptionGroups) {
            List<SubscriptionPackage> pkgs = subscriptionGroup.getPackages();
            if (pkgs == null) continue;
            for (SubscriptionPackage pkg : pkgs) {
                // Only packages billed monthly count here, so a yearly package never sets the
                // starting-from price even when its per-month value is lower.
                if (!"monthly".equals(pkg.getBillingCycle())) continue;
                StorePrice price = storePriceFor(pkg, prices);
                if (price != null && price.getAmountMicros() < minMonthlyPrice) {
                    minMonthlyPrice = price.getAmountMicros();
                    data.billingMinMonthlyDisplay = price.getFormatted();
                }
            }
        }
    }

    private static long maxSavingsPercentAcrossGroups(List<SubscriptionGroup> subscriptionGroups, Map<SubscriptionPriceRequest, StorePrice> prices) {
        long best = 0;
        for (SubscriptionGroup subscriptionGroup : subscriptionGroups) {
            List<SubscriptionPackage> pkgs = subscriptionGroup.getPackages();
            if (pkgs == null) continue;
            long savings = savingsPercentWithinGroup(pkgs, prices);
            if (savings > best) best = savings;
        }
        return best;
    }

    // Non-monthly packages are compared by their per-month equivalent of the yearly price.
    private static Long monthlyPriceMicros(SubscriptionPackage pkg, StorePrice price) {
        if ("monthly".equals(pkg.getBillingCycle())) return price.getAmountMicros();
        return price.getMonthlyAmountMicros(BillingPeriod.YEARLY).longValue();
    }

    public static SubscriptionGroupData processSubscriptionGroups(List<SubscriptionGroup> subscriptionGroups, Map<SubscriptionPriceRequest, StorePrice> prices) {
        SubscriptionGroupData result = new SubscriptionGroupData();
        // A null map leaves all defaults; a null group list with non-null prices throws
        // NullPointerException in the first loop.
        if (prices == null) return result;
        result.finalPriceDiff = maxSavingsPercentAcrossGroups(subscriptionGroups, prices);
        applyCheapestCycle(result, subscriptionGroups, prices);
        applyStartingFromPrice(result, subscriptionGroups, prices);
        return result;
    }

    // Percentage saved by the cheapest monthly price against the most expensive one in the group.
    private static long savingsPercentWithinGroup(List<SubscriptionPackage> pkgs, Map<SubscriptionPriceRequest, StorePrice> prices) {
        long cheapestMonthly = Long.MAX_VALUE;
        long priciestMonthly = 0;
        for (SubscriptionPackage pkg : pkgs) {
            StorePrice price = storePriceFor(pkg, prices);
            if (price == null) continue;
            Long monthly = monthlyPriceMicros(pkg, price);
            if (monthly == null) continue;
            cheapestMonthly = Math.min(cheapestMonthly, monthly);
            priciestMonthly = Math.max(priciestMonthly, monthly);
        }
        // Covers no priced package (cheapest still MAX) and a single price or equal prices
        // (cheapest equals priciest), both reported as 0.
        if (cheapestMonthly >= priciestMonthly || cheapestMonthly == Long.MAX_VALUE) return 0;
        // Example: monthly 10,000,000 micros and a yearly plan worth 8,000,000 per month give 1 -
        // 0.8 = 0.2, rounded to 20.
        return Math.round((1.0 - ((double) cheapestMonthly) / ((double) priciestMonthly)) * 100.0);
    }

    private static StorePrice storePriceFor(SubscriptionPackage pkg, Map<SubscriptionPriceRequest, StorePrice> prices) {
        // Packages without a store id get no price and are skipped by every caller.
        if (pkg.getStoreId() == null) return null;
        return prices.get(new SubscriptionPriceRequest(pkg.getStoreId(), pkg.getPlanId()));
    }
}
