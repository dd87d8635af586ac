/*
 * Base view model that reads the balance of the account held by accountManager, which is never set
 * here and must be assigned before getAccountBalance runs.
 */
package com.alleren.base.core.app.viewmodel;

import androidx.lifecycle.ViewModel;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.Account;

public abstract class AccountViewModel extends ViewModel {

    protected AccountManager accountManager;

    public double getAccountBalance() {
        Account account = accountManager.getAccount();
        if (account == null) {
            // With no stored account the result is Double.MIN_VALUE, the smallest positive double,
            // not zero or a negative number.
            return Double.MIN_VALUE;
        }
        return account.getBalance();
    }
}
