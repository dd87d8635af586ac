/*
 * Supplies IntegrationAuthViewModel instances: get() reads a repository from the stored provider
 * and passes it to newInstance, which calls the constructor.
 */
package integrations;

import com.alleren.base.repository.integrations.IntegrationsAuthenticationRepository;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class IntegrationAuthViewModel_Factory implements Factory {

    private final Provider repositoryProvider;

    private IntegrationAuthViewModel_Factory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static IntegrationAuthViewModel_Factory create(Provider repositoryProvider) {
        return new IntegrationAuthViewModel_Factory(repositoryProvider);
    }

    public static IntegrationAuthViewModel newInstance(IntegrationsAuthenticationRepository repository) {
        return new IntegrationAuthViewModel(repository);
    }

    @Override
    public IntegrationAuthViewModel get() {
        // The provider is queried on every get(), and each call builds a separate view model. A
        // provider yielding another type fails at this cast.
        return newInstance((IntegrationsAuthenticationRepository) repositoryProvider.get());
    }
}
