/*
 * Signals refreshed account data; the account field is public and not final, so holders can
 * reassign it.
 */
package com.alleren.base.eventBus.accountEvents;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.Account;

/**
 * Account data refresh event
 *
 */
public class AccountUpdateEvent {

    public Account account;

    public AccountUpdateEvent(@NonNull Account account) {
        this.account = account;
    }

}
