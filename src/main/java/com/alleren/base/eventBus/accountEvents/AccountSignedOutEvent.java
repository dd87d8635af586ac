/*
 * Announces that an account has signed out and carries that non-null account in a final public
 * field.
 */
package com.alleren.base.eventBus.accountEvents;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.Account;

/**
 * Account signed out notification
 *
 */
public class AccountSignedOutEvent {

    public final Account account;

    public AccountSignedOutEvent(@NonNull Account account) {
        this.account = account;
    }
}
