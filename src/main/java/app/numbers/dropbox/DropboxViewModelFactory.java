/*
 * Dagger factory that builds a DropboxSyncViewModel from three providers: a settings repository, a
 * numbers transaction and an account-integrations transaction. Instances come from create, since
 * the constructor is private. Each get() call draws fresh values from the providers and returns a
 * new view model. newInstance lets callers build one directly from ready dependencies.
 */
package app.numbers.dropbox;

import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DropboxViewModelFactory implements Factory<DropboxSyncViewModel> {
    private final Provider<AccountIntegrationsDBTransaction> integrationsProvider;
    private final Provider<NumbersDBTransaction> transactionProvider;
    private final Provider<NumberSettingsRepository> repositoryProvider;

    private DropboxViewModelFactory(Provider<NumberSettingsRepository> repositoryProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<AccountIntegrationsDBTransaction> integrationsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.transactionProvider = transactionProvider;
        this.integrationsProvider = integrationsProvider;
    }

    public static DropboxViewModelFactory create(Provider<NumberSettingsRepository> repositoryProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<AccountIntegrationsDBTransaction> integrationsProvider) {
        return new DropboxViewModelFactory(repositoryProvider, transactionProvider, integrationsProvider);
    }

    /**
     * Arguments are passed in the same order the view model constructor expects: repository,
     * numbers transaction, integrations transaction.
     */
    public static DropboxSyncViewModel newInstance(NumberSettingsRepository numberSettingsRepository, NumbersDBTransaction numbersDBTransaction, AccountIntegrationsDBTransaction accountIntegrationsDBTransaction) {
        return new DropboxSyncViewModel(numberSettingsRepository, numbersDBTransaction, accountIntegrationsDBTransaction);
    }

    @Override
    public DropboxSyncViewModel get() {
        // No caching, so two get() calls yield two distinct view models.
        return newInstance(this.repositoryProvider.get(), this.transactionProvider.get(), this.integrationsProvider.get());
    }
}
