/*
 * Builds an AccountViewModel from five dependencies, in the shape of a Dagger factory. create
 * stores one provider per dependency. get pulls a value from each provider in a fixed order, casts
 * it to the expected type and passes it to newInstance, which calls the AccountViewModel
 * constructor. newInstance can also be called directly with ready-made objects, skipping the
 * providers. Each get call asks every provider again, so whether instances are shared depends on
 * the providers given to create.
 */
package app.account2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.settings.account.AccountSettingsRepository;

import app.analytics3.DispatchersProvider;

public final class SessionManagerFactory implements Factory {

    private final Provider accountManagerProvider;
    private final Provider syncServiceProvider;
    private final Provider accountSettingsProvider;
    private final Provider dataProvider;
    private final Provider transactionProvider;

    /**
     * Private, so instances come only from create.
     */
    private SessionManagerFactory(Provider accountManagerProvider,
                                  Provider syncServiceProvider,
                                  Provider accountSettingsProvider,
                                  Provider dataProvider,
                                  Provider transactionProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.dataProvider = dataProvider;
        this.transactionProvider = transactionProvider;
    }

    public static SessionManagerFactory create(Provider accountManagerProvider,
                                               Provider syncServiceProvider,
                                               Provider accountSettingsProvider,
                                               Provider dataProvider,
                                               Provider transactionProvider) {
        return new SessionManagerFactory(accountManagerProvider,
                syncServiceProvider, accountSettingsProvider,
                dataProvider, transactionProvider);
    }

    /**
     * The arguments go to the AccountViewModel constructor in this exact order, so the parameter
     * order here must match that constructor.
     */
    public static AccountViewModel newInstance(AccountManager accountManager,
                                               SyncManager syncService,
                                               AccountSettingsRepository accountSettings,
                                               DispatchersProvider dataProvider,
                                               NumbersDBTransaction transaction) {
        return new AccountViewModel(accountManager,
                syncService,
                accountSettings,
                dataProvider,
                transaction);
    }

    @Override
    public AccountViewModel get() {
        // The casts are checked only when get runs. A provider that yields another type fails here
        // with a ClassCastException, not when create is called.
        return newInstance((AccountManager) accountManagerProvider.get(),
                (SyncManager) syncServiceProvider.get(),
                (AccountSettingsRepository) accountSettingsProvider.get(),
                (DispatchersProvider) dataProvider.get(),
                (NumbersDBTransaction) transactionProvider.get());
    }
}
