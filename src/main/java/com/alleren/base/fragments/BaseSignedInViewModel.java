/*
 * Base view model that reads the balance from the account held by accountManager, which subclasses
 * must set before getAccountBalance is called.
 */
package com.alleren.base.fragments;

import androidx.lifecycle.ViewModel;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.Account;

public abstract class BaseSignedInViewModel extends ViewModel {
    protected AccountManager accountManager;

    public double getAccountBalance() {
        Account account = accountManager.getAccount();
        if (account == null) return Double.MIN_VALUE;

        return account.getBalance();
    }
}
