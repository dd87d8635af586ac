/*
 * Tells subscribers that an account subscription changed, pairing the non-null subscription with
 * an UpdateType saying whether it was saved, deleted, downloaded or failed, in final public
 * fields.
 */
package com.alleren.base.eventBus.accountEvents;

import androidx.annotation.NonNull;

import com.alleren.base.eventBus.db.UpdateType;
import com.alleren.base.repository.database.entities.AccountSubscription;

/**
 * Account subscription update event
 *
 */
public class AccountSubscriptionUpdatedEvent {

    public final AccountSubscription accountSubscription;
    public final UpdateType updateType;

    public AccountSubscriptionUpdatedEvent(@NonNull AccountSubscription accountSubscription, @NonNull UpdateType updateType) {
        this.accountSubscription = accountSubscription;
        this.updateType = updateType;
    }

}
