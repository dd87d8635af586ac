/*
 * Subclasses pass their StorePackage up to Purchase2 and inherit "subs", the same value as
 * BillingClient.ProductType.SUBS, as their purchase type.
 */
package app.billing4;

import com.alleren.base.repository.http.entities.StorePackage;

/**
 * Common base of the store subscription purchases; Play sells them as "subs" products.
 */
public abstract class SubscriptionBase extends Purchase2 {

    SubscriptionBase(StorePackage packageItem) {
        super(packageItem);
    }

    @Override
    public String getPurchaseType() {
        return "subs";
    }
}
