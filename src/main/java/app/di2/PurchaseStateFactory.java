/*
 * Turns a RemoteConfigRepository into a RemoteConfigUseCase through
 * AppModule2.Providers.bindRemoteConfigUseCase, rejecting a null result.
 */
package app.di2;

import app.featureflags.RemoteConfigRepository;
import app.featureflags.RemoteConfigUseCase;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class PurchaseStateFactory
  implements Provider
{
  /**
   * Despite its name, this provider must yield a RemoteConfigRepository, the type
   * RemoteConfigRepositoryFactory produces.
   */
  private final Provider purchaseProvider;

  private PurchaseStateFactory(Provider paramFactory)
  {
    purchaseProvider = paramFactory;
  }

  public static PurchaseStateFactory create(Provider paramFactory)
  {
    return new PurchaseStateFactory(paramFactory);
  }

  public static RemoteConfigUseCase providePurchaseState(RemoteConfigRepository paramRemoteConfigRepository)
  {
    return (RemoteConfigUseCase)Preconditions.checkNotNull(AppModule2.Providers.bindRemoteConfigUseCase(paramRemoteConfigRepository));
  }

  @Override
  public RemoteConfigUseCase get()
  {
    return providePurchaseState((RemoteConfigRepository)purchaseProvider.get());
  }
}
