package numbersettings;

import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import di.DependencyProvider;
import javax.inject.Provider;

/**
 * Builds a new NumberViewModel on each get(), resolving the repository and then the transaction.
 */
public final class NumberIntegrationViewModelFactory implements Provider {
    private final DependencyProvider repositoryProvider;
    private final DependencyProvider transactionProvider;

    private NumberIntegrationViewModelFactory(DependencyProvider repositoryProvider, DependencyProvider transactionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.transactionProvider = transactionProvider;
    }

    public static NumberIntegrationViewModelFactory create(DependencyProvider repositoryProvider, DependencyProvider transactionProvider) {
        return new NumberIntegrationViewModelFactory(repositoryProvider, transactionProvider);
    }

    public static NumberViewModel provide(NumberSettingsRepository repository, AccountIntegrationsDBTransaction transaction) {
        return new NumberViewModel(repository, transaction);
    }

    @Override
    public NumberViewModel get() {
        return provide((NumberSettingsRepository) repositoryProvider.get(),
                (AccountIntegrationsDBTransaction) transactionProvider.get());
    }
}
