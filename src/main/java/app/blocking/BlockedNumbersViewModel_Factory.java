/*
 * Dagger factory that builds BlockedNumbersViewModel from five providers. create stores the
 * providers. Each get call pulls a fresh value from every provider, casts it to the constructor's
 * parameter type and hands the values to newInstance, which calls the constructor. The provider
 * fields are raw, so a provider bound to the wrong type fails with a ClassCastException only when
 * get runs.
 */
package app.blocking;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import app.analytics3.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BlockedNumbersViewModel_Factory implements Factory {
    private final Provider repositoryProvider;
    private final Provider transactionProvider;
    private final Provider appExecutorsProvider;
    private final Provider daoSessionProvider;
    private final Provider contactsManagerProvider;

    /**
     * Private, so instances come only from create.
     */
    private BlockedNumbersViewModel_Factory(Provider repositoryProvider,
                                            Provider transactionProvider,
                                            Provider appExecutorsProvider,
                                            Provider daoSessionProvider,
                                            Provider contactsManagerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.transactionProvider = transactionProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.contactsManagerProvider = contactsManagerProvider;
    }

    @Override
    public BlockedNumbersViewModel get() {
        // Arguments follow constructor order: repository, transaction, executors, DAO session,
        // contacts manager. Nothing is cached, so every get builds a new view model.
        return newInstance((NumberSettingsRepository) this.repositoryProvider.get(),
                (BlockedNumbersDBTransaction) this.transactionProvider.get(),
                (AppExecutors) this.appExecutorsProvider.get(),
                (DaoSession) this.daoSessionProvider.get(),
                (ContactsManager) this.contactsManagerProvider.get());
    }

    public static BlockedNumbersViewModel_Factory create(Provider repositoryProvider,
                                                         Provider transactionProvider,
                                                         Provider appExecutorsProvider,
                                                         Provider daoSessionProvider,
                                                         Provider contactsManagerProvider) {
        return new BlockedNumbersViewModel_Factory(repositoryProvider, transactionProvider, appExecutorsProvider,
                daoSessionProvider, contactsManagerProvider);
    }

    /**
     * Static entry that skips the providers, for callers that already hold the five dependencies.
     */
    public static BlockedNumbersViewModel newInstance(NumberSettingsRepository repository,
                                                      BlockedNumbersDBTransaction transaction,
                                                      AppExecutors appExecutors,
                                                      DaoSession daoSession,
                                                      ContactsManager contactsManager) {
        return new BlockedNumbersViewModel(repository, transaction, appExecutors, daoSession,
                contactsManager);
    }
}
