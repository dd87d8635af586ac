package app.account2;

import com.alleren.base.core.platform.sync.SyncManager;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.settings.account.AccountSettingsRepository;

import app.analytics3.DispatchersProvider;
import sz.d_2;
import sz.i_2;

/**
 * Holds one provider per AccountViewModel dependency and asks each of them again on every get
 * call.
 */
public final class SessionManagerFactory implements d_2 {

    private final i_2 accountManagerProvider;
    private final i_2 syncServiceProvider;
    private final i_2 accountSettingsProvider;
    private final i_2 dataProvider;
    private final i_2 transactionProvider;

    private SessionManagerFactory(i_2 accountManagerProvider,
                                  i_2 syncServiceProvider,
                                  i_2 accountSettingsProvider,
                                  i_2 dataProvider,
                                  i_2 transactionProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.syncServiceProvider = syncServiceProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.dataProvider = dataProvider;
        this.transactionProvider = transactionProvider;
    }

    public static SessionManagerFactory create(i_2 accountManagerProvider,
                                               i_2 syncServiceProvider,
                                               i_2 accountSettingsProvider,
                                               i_2 dataProvider,
                                               i_2 transactionProvider) {
        return new SessionManagerFactory(accountManagerProvider,
                syncServiceProvider, accountSettingsProvider,
                dataProvider, transactionProvider);
    }

    /**
     * Argument order must match the AccountViewModel constructor: account manager, sync, settings,
     * dispatchers, transaction.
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
        // The casts assume each provider returns the type of its slot; a provider passed in the
        // wrong position throws ClassCastException here rather than at create.
        return newInstance((AccountManager) accountManagerProvider.get(),
                (SyncManager) syncServiceProvider.get(),
                (AccountSettingsRepository) accountSettingsProvider.get(),
                (DispatchersProvider) dataProvider.get(),
                (NumbersDBTransaction) transactionProvider.get());
    }
}
