package com.alleren.base.repository.token;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.http.apis.AuthenticationService;

import sz.d_2;
import sz.i_2;

/**
 * Holds sources for the account manager, accounts transaction, authentication service and local
 * token store, and builds a new LegacyTokenRepository on every get().
 */
public final class LegacyTokenRepository_Factory implements d_2 {
    private final i_2 accountManagerProvider;
    private final i_2 accountsDBTransactionProvider;
    private final i_2 authenticationServiceProvider;
    private final i_2 tokenLocalDataSourceProvider;

    /**
     * Field order follows the constructor argument order that get() passes back on.
     */
    private LegacyTokenRepository_Factory(i_2 accountManagerProvider, i_2 accountsDBTransactionProvider, i_2 authenticationServiceProvider, i_2 tokenLocalDataSourceProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.accountsDBTransactionProvider = accountsDBTransactionProvider;
        this.authenticationServiceProvider = authenticationServiceProvider;
        this.tokenLocalDataSourceProvider = tokenLocalDataSourceProvider;
    }

    /**
     * Stores the sources unresolved; a missing dependency only shows up when get() runs.
     */
    public static LegacyTokenRepository_Factory create(i_2 accountManagerProvider, i_2 accountsDBTransactionProvider, i_2 authenticationServiceProvider, i_2 tokenLocalDataSourceProvider) {
        return new LegacyTokenRepository_Factory(accountManagerProvider, accountsDBTransactionProvider, authenticationServiceProvider, tokenLocalDataSourceProvider);
    }

    /**
     * Builds the repository directly from ready values; argument order must match the
     * LegacyTokenRepository constructor.
     */
    public static LegacyTokenRepository newInstance(AccountManager accountManager, AccountsDBTransaction accountsDBTransaction, AuthenticationService authenticationService, TokenLocalDataSource tokenLocalDataSource) {
        return new LegacyTokenRepository(accountManager, accountsDBTransaction, authenticationService, tokenLocalDataSource);
    }

    /**
     * Each call resolves all four sources again and casts them to their expected types.
     */
    @Override
    public LegacyTokenRepository get() {
        return newInstance((AccountManager)accountManagerProvider.get(), (AccountsDBTransaction)accountsDBTransactionProvider.get(), (AuthenticationService)authenticationServiceProvider.get(), (TokenLocalDataSource)tokenLocalDataSourceProvider.get());
    }
}
