/*
 * Builds a GetTrialEligibilityRepositoryV2 from a BaseApiService and a DispatchersProvider through
 * RepositoryModule. It takes the same inputs as NumberPurchaseRepositoryFactory.
 */
package app.di2;

import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.purchasesV2.GetTrialEligibilityRepositoryV2;

import app.analytics3.DispatchersProvider;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class TrialEligibilityRepositoryFactory
  implements Provider
{
  private final RepositoryModule module;
  private final Provider serviceProvider;
  /**
   * Despite its name, this provider must yield a DispatchersProvider; get() casts its value to
   * that type.
   */
  private final Provider schedulerProvider;

  private TrialEligibilityRepositoryFactory(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1)
  {
    module = paramRepositoryModule;
    serviceProvider = paramFactory;
    schedulerProvider = paramFactory1;
  }

  public static TrialEligibilityRepositoryFactory create(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1)
  {
    return new TrialEligibilityRepositoryFactory(paramRepositoryModule, paramFactory, paramFactory1);
  }

  public static GetTrialEligibilityRepositoryV2 provideTrialEligibilityRepository(RepositoryModule paramRepositoryModule, BaseApiService paramBaseApiService, DispatchersProvider paramDispatchersProvider)
  {
    // Preconditions.checkNotNull throws NullPointerException on a null repository, so the failure
    // shows at provision rather than at first use.
    return (GetTrialEligibilityRepositoryV2)Preconditions.checkNotNull(paramRepositoryModule.provideTrialEligibilityRepository(paramBaseApiService, paramDispatchersProvider));
  }

  @Override
  public GetTrialEligibilityRepositoryV2 get()
  {
    // Each get() resolves both providers and calls the module again; nothing is cached here.
    return provideTrialEligibilityRepository(module, (BaseApiService)serviceProvider.get(), (DispatchersProvider)schedulerProvider.get());
  }
}
