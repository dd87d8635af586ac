/*
 * Holds an AccountManager reference and returns it from a package-private getter.
 */
package com.alleren.base.di.modules;

import com.alleren.base.repository.AccountManager;

public class AccountManagerModule {

    AccountManager accountManager;

    AccountManager getAccountManager() {
        return accountManager;
    }
}
