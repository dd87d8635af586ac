/*
 * Maps each kind of purchase to the fixed string sent with purchase events, for example
 * subscriptionLine to "subscription_line", so event values stay the same whatever the constants
 * are called.
 */
package com.alleren.base.purchases;

/**
 * What a store purchase buys; its analytics type is the name the purchase events carry.
 */
public enum ProductType {
    phone("phone"),
    subscription("subscription"),
    subscriptionLine("subscription_line"),
    time("time"),
    credits("credits"),
    tieredCredits("tiered_credits");

    private final String analyticsType;

    ProductType(String analyticsType) {
        this.analyticsType = analyticsType;
    }

    public String getAnalyticsType() {
        return analyticsType;
    }
}
