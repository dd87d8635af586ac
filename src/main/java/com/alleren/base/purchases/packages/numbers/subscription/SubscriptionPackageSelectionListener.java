/*
 * Callbacks for choosing a subscription package, together with its position, and for managing a
 * subscription package.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import com.alleren.base.repository.http.entities.SubscriptionPackage;

public interface SubscriptionPackageSelectionListener {

    void onSubscriptionPackageSelected(SubscriptionPackage subscriptionPackage, int position);

    void onManageSubscription(SubscriptionPackage subscriptionPackage);
}
