package app.di2;

import app.featureflags.RemoteConfigRepository;
import app.featureflags.RemoteConfigUseCase;
import app.inject.DependencyProvider;
import app.inject.Preconditions;
import app.inject.Provider;

/**
 * Despite its name this produces a RemoteConfigUseCase wrapping the RemoteConfigRepository.
 */
public final class PurchaseStateFactory
  implements Provider
{
  private final DependencyProvider purchaseProvider;

  private PurchaseStateFactory(DependencyProvider paramFactory)
  {
    purchaseProvider = paramFactory;
  }

  public static PurchaseStateFactory create(DependencyProvider paramFactory)
  {
    return new PurchaseStateFactory(paramFactory);
  }

  /**
   * Requires AppModule2.module to be initialised; a null result throws.
   */
  public static RemoteConfigUseCase providePurchaseState(RemoteConfigRepository paramRemoteConfigRepository)
  {
    return (RemoteConfigUseCase)Preconditions.checkNotNull(AppModule2.module.createRemoteConfigUseCase(paramRemoteConfigRepository));
  }

  @Override
  public RemoteConfigUseCase get()
  {
    return providePurchaseState((RemoteConfigRepository)purchaseProvider.get());
  }
}
