/*
 * Supplies a PricingRepository to a Dagger graph by calling
 * RepositoryModule.provideSubscriptionRepository with a BaseApiService, a BillingRepository and a
 * DispatchersProvider. create stores the module and the three providers, and each get() reads all
 * three and forwards them through provideApiService.
 */
package app.di2;

import com.alleren.base.repository.http.apis.BaseApiService;
import app.analytics3.DispatchersProvider;
import app.billing4.BillingRepository;
import pricing.PricingRepository;

public final class ApiServiceFactory implements dagger.internal.Factory {

    private final RepositoryModule module;

    private final dagger.internal.Provider baseApiServiceProvider;

    /**
     * Yields the BillingRepository, the second argument to the module method.
     */
    private final dagger.internal.Provider dependencyProvider;

    private final dagger.internal.Provider dispatcherProvider;

    private ApiServiceFactory(RepositoryModule module,
                              dagger.internal.Provider baseApiServiceProvider,
                              dagger.internal.Provider dependencyProvider,
                              dagger.internal.Provider dispatcherProvider) {
        this.module = module;
        this.baseApiServiceProvider = baseApiServiceProvider;
        this.dependencyProvider = dependencyProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ApiServiceFactory create(RepositoryModule module,
                                           dagger.internal.Provider baseApiServiceProvider,
                                           dagger.internal.Provider dependencyProvider,
                                           dagger.internal.Provider dispatcherProvider) {
        return new ApiServiceFactory(module, baseApiServiceProvider, dependencyProvider, dispatcherProvider);
    }

    /**
     * Static so callers holding the dependencies can build the result without a factory; it passes
     * the arguments unchanged, in order, to provideSubscriptionRepository.
     */
    public static PricingRepository provideApiService(RepositoryModule instance,
                                                                           BaseApiService baseApiService, BillingRepository billingRepository,
                                                                           DispatchersProvider dispatchersProvider) {
        // A null result from the module throws NullPointerException here instead of being
        // returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository(baseApiService, billingRepository, dispatchersProvider));
    }

    @Override
    public PricingRepository get() {
        // Each provider is read once per call; a wrong type fails at its cast before the module
        // runs.
        return provideApiService(module, (BaseApiService) baseApiServiceProvider.get(), (BillingRepository) dependencyProvider.get(), (DispatchersProvider) dispatcherProvider.get());
    }
}
