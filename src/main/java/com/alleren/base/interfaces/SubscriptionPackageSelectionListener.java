package com.alleren.base.interfaces;

import com.alleren.base.models.server.SubscriptionPackage;

/**
 * Callbacks for choosing a SubscriptionPackage or opening subscription management.
 */
public interface SubscriptionPackageSelectionListener {
    void onSubscriptionPackageSelected(SubscriptionPackage subscriptionPackage);

    void onManageSubscription();
}
