package app.di2;

import com.alleren.base.repository.http.apis.BaseApiService;
import app.analytics3.DispatchersProvider;
import app.billing4.BillingRepository;
import pricing.PricingRepository;

/**
 * Builds a PricingRepository through RepositoryModule.provideSubscriptionRepository.
 */
public final class ApiServiceFactory implements sz.d_2 {

    private final RepositoryModule module;

    private final sz.i_2 baseApiServiceProvider;

    /**
     * This provider must yield a BillingRepository. get() casts its result to that type.
     */
    private final sz.i_2 dependencyProvider;

    private final sz.i_2 dispatcherProvider;

    /**
     * All three providers have the same type. The order here must match the casts in get(), or
     * they throw.
     */
    private ApiServiceFactory(RepositoryModule module,
                              sz.i_2 baseApiServiceProvider,
                              sz.i_2 dependencyProvider,
                              sz.i_2 dispatcherProvider) {
        this.module = module;
        this.baseApiServiceProvider = baseApiServiceProvider;
        this.dependencyProvider = dependencyProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ApiServiceFactory create(RepositoryModule module,
                                           sz.i_2 baseApiServiceProvider,
                                           sz.i_2 dependencyProvider,
                                           sz.i_2 dispatcherProvider) {
        return new ApiServiceFactory(module, baseApiServiceProvider, dependencyProvider, dispatcherProvider);
    }

    /**
     * The arguments go in the order api service, billing repository, dispatchers. This matches the
     * module method.
     */
    public static PricingRepository provideApiService(RepositoryModule instance,
                                                                           BaseApiService baseApiService, BillingRepository billingRepository,
                                                                           DispatchersProvider dispatchersProvider) {
        return sz.h_2.f(instance.provideSubscriptionRepository(baseApiService, billingRepository, dispatchersProvider));
    }

    @Override
    public PricingRepository get() {
        // Each call asks all three providers. The module method decides whether the returned
        // repository is shared.
        return provideApiService(module, (BaseApiService) baseApiServiceProvider.get(), (BillingRepository) dependencyProvider.get(), (DispatchersProvider) dispatcherProvider.get());
    }
}
