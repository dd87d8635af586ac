/*
 * Provider that builds a NumberViewModel from a NumberSettingsRepository and an
 * AccountIntegrationsDBTransaction. create stores the two upstream providers. Each get reads both,
 * casts them, and calls the static provide, so every call yields a new view model that shares
 * whatever instances the upstream providers return.
 */
package numbersettings;

import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.settings.NumberSettingsRepository;

import javax.inject.Provider;

public final class NumberIntegrationViewModelFactory implements Provider {
    private final Provider repositoryProvider;
    private final Provider transactionProvider;

    private NumberIntegrationViewModelFactory(Provider repositoryProvider, Provider transactionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.transactionProvider = transactionProvider;
    }

    public static NumberIntegrationViewModelFactory create(Provider repositoryProvider, Provider transactionProvider) {
        return new NumberIntegrationViewModelFactory(repositoryProvider, transactionProvider);
    }

    public static NumberViewModel provide(NumberSettingsRepository repository, AccountIntegrationsDBTransaction transaction) {
        return new NumberViewModel(repository, transaction);
    }

    @Override
    public NumberViewModel get() {
        // The casts follow the constructor's order, repository first; a wrongly typed upstream
        // value fails with ClassCastException.
        return provide((NumberSettingsRepository) repositoryProvider.get(),
                (AccountIntegrationsDBTransaction) transactionProvider.get());
    }
}
