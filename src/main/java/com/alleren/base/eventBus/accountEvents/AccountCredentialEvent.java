/*
 * Reports the outcome of an account credential operation as a success flag plus a string resource
 * id for the message to show.
 */
package com.alleren.base.eventBus.accountEvents;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class AccountCredentialEvent {

    private final boolean success;

    @StringRes
    private final Integer message;

    public AccountCredentialEvent(boolean isSuccess, @NonNull Integer message) {
        this.success = isSuccess;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Integer getMessage() {
        return message;
    }

}
