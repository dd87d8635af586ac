/*
 * Supplies an AccountRepository to a Dagger graph from two database transaction objects and a
 * DispatchersProvider. create stores the module and the three providers. Each get() reads them
 * once and forwards the cast values through the static provideSubscriptionsRepository.
 * SubscriptionUseCaseFactory consumes the same AccountRepository type.
 */
package app.di2;

import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.AccountsDBTransaction;
import app.analytics3.DispatchersProvider;
import accounts.AccountRepository;

/**
 * Builds a AccountRepository through RepositoryModule.provideAccountRepository.
 */
public final class SubscriptionsRepositoryFactory implements dagger.internal.Factory {

    /**
     * Module instance whose provideAccountRepository builds each result.
     */
    private final RepositoryModule module;

    /**
     * Yields the AccountsDBTransaction passed first.
     */
    private final dagger.internal.Provider accountsDbTransactionProvider;

    /**
     * Yields the AccountSubscriptionsDbTransaction passed second.
     */
    private final dagger.internal.Provider accountSubscriptionsDbTransactionProvider;

    /**
     * Yields the DispatchersProvider passed last.
     */
    private final dagger.internal.Provider dispatcherProvider;

    /**
     * Private so instances come only through create; arguments are stored without null checks.
     */
    private SubscriptionsRepositoryFactory(RepositoryModule module,
                                           dagger.internal.Provider accountsDbTransactionProvider,
                                           dagger.internal.Provider accountSubscriptionsDbTransactionProvider,
                                           dagger.internal.Provider dispatcherProvider) {
        this.module = module;
        this.accountsDbTransactionProvider = accountsDbTransactionProvider;
        this.accountSubscriptionsDbTransactionProvider = accountSubscriptionsDbTransactionProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static SubscriptionsRepositoryFactory create(RepositoryModule module,
                                                        dagger.internal.Provider accountsDbTransactionProvider,
                                                        dagger.internal.Provider accountSubscriptionsDbTransactionProvider,
                                                        dagger.internal.Provider dispatcherProvider) {
        return new SubscriptionsRepositoryFactory(module, accountsDbTransactionProvider, accountSubscriptionsDbTransactionProvider, dispatcherProvider);
    }

    /**
     * Static so the result can be built without a factory; arguments pass unchanged and in the
     * same order.
     */
    public static AccountRepository provideSubscriptionsRepository(RepositoryModule instance,
                                                                          AccountsDBTransaction accountsDBTransaction,
                                                                          AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction,
                                                                          DispatchersProvider dispatchersProvider) {
        // A null from the module throws NullPointerException here instead of reaching the caller.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(accountsDBTransaction, accountSubscriptionsDbTransaction, dispatchersProvider));
    }

    @Override
    public AccountRepository get() {
        // A provider yielding the wrong type fails at its cast, and the module is not called.
        return provideSubscriptionsRepository(module, (AccountsDBTransaction) accountsDbTransactionProvider.get(), (AccountSubscriptionsDbTransaction) accountSubscriptionsDbTransactionProvider.get(), (DispatchersProvider) dispatcherProvider.get());
    }
}
