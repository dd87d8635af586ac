/*
 * Builds LegacyTokenRepository instances from four providers: the account manager, the accounts
 * database transaction, the authentication service and a TokenLocalDataSource. create only stores
 * the providers and calls none of them. Each get call queries all four in that order, casts the
 * results and passes them to newInstance, which calls the constructor, so every get makes a new
 * repository. newInstance can also be used directly with ready-made dependencies.
 */
package com.alleren.base.repository.token;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.http.apis.AuthenticationService;


public final class LegacyTokenRepository_Factory implements Factory {
    private final Provider accountManagerProvider;
    private final Provider accountsDBTransactionProvider;
    private final Provider authenticationServiceProvider;
    private final Provider tokenLocalDataSourceProvider;

    private LegacyTokenRepository_Factory(Provider accountManagerProvider, Provider accountsDBTransactionProvider, Provider authenticationServiceProvider, Provider tokenLocalDataSourceProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.accountsDBTransactionProvider = accountsDBTransactionProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.tokenLocalDataSourceProvider = tokenLocalDataSourceProvider;
    }

    /**
     * Argument order must match the constructor's. Because the providers are untyped, swapping two
     * still compiles and only fails when get casts the results.
     */
    public static LegacyTokenRepository_Factory create(Provider accountManagerProvider, Provider accountsDBTransactionProvider, Provider authenticationServiceProvider, Provider tokenLocalDataSourceProvider) {
        return new LegacyTokenRepository_Factory(accountManagerProvider, accountsDBTransactionProvider, authenticationServiceProvider, tokenLocalDataSourceProvider);
    }

    public static LegacyTokenRepository newInstance(AccountManager accountManager, AccountsDBTransaction accountsDBTransaction, AuthenticationService authenticationService, TokenLocalDataSource tokenLocalDataSource) {
        return new LegacyTokenRepository(accountManager, accountsDBTransaction, authenticationService, tokenLocalDataSource);
    }

    @Override
    public LegacyTokenRepository get() {
        // If any provider throws, the later providers are not queried and no repository is built.
        return newInstance((AccountManager)accountManagerProvider.get(), (AccountsDBTransaction)accountsDBTransactionProvider.get(), (AuthenticationService)authenticationServiceProvider.get(), (TokenLocalDataSource)tokenLocalDataSourceProvider.get());
    }
}
