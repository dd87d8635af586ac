/*
 * Pairs an AccountSubscription with an EntityAction in two public final fields, both fixed at
 * construction and stored as given, null included.
 */
package app.accounts;

import com.alleren.base.repository.database.entities.AccountSubscription;

import app.events.EntityAction;

public class AccountSubscriptionHolder {
    public final AccountSubscription subscription;
    public final EntityAction subscriptionInfo;

    public AccountSubscriptionHolder(final AccountSubscription subscription, final EntityAction subscriptionInfo) {
        this.subscription = subscription;
        this.subscriptionInfo = subscriptionInfo;
    }
}
