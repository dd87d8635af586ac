/*
 * Supplies a NumberPurchaseRepositoryV2 built by RepositoryModule from a BaseApiService and a
 * DispatchersProvider, both resolved again on each get().
 */
package app.di2;

import com.alleren.base.repository.http.apis.BaseApiService;
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;

import app.analytics3.DispatchersProvider;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class NumberPurchaseRepositoryFactory
  implements Provider
{
  private final RepositoryModule module;
  private final Provider serviceProvider;
  /**
   * Despite its name, this provider must yield a DispatchersProvider; get() casts its value to
   * that type and passes it as the second argument.
   */
  private final Provider purchaseOptionsProvider;

  private NumberPurchaseRepositoryFactory(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1)
  {
    module = paramRepositoryModule;
    serviceProvider = paramFactory;
    purchaseOptionsProvider = paramFactory1;
  }

  public static NumberPurchaseRepositoryFactory create(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1)
  {
    return new NumberPurchaseRepositoryFactory(paramRepositoryModule, paramFactory, paramFactory1);
  }

  public static NumberPurchaseRepositoryV2 provideNumberPurchaseRepository(RepositoryModule paramRepositoryModule, BaseApiService paramBaseApiService, DispatchersProvider paramDispatchersProvider)
  {
    // The module method has the same name as this one but takes no module argument.
    // Preconditions.checkNotNull throws NullPointerException if it returns null.
    return (NumberPurchaseRepositoryV2)Preconditions.checkNotNull(paramRepositoryModule.provideNumberPurchaseRepository(paramBaseApiService, paramDispatchersProvider));
  }

  @Override
  public NumberPurchaseRepositoryV2 get()
  {
    return provideNumberPurchaseRepository(module, (BaseApiService)serviceProvider.get(), (DispatchersProvider)purchaseOptionsProvider.get());
  }
}
