/*
 * Combines a SyncManager and a PostAuthRouteUseCase into a PostAuthRouteFlowProvider through
 * AppModule2.Providers.bindSyncUseCase, rejecting a null result.
 */
package app.di2;

import com.alleren.base.core.platform.sync.SyncManager;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import onboarding.PostAuthRouteFlowProvider;
import onboarding.PostAuthRouteUseCase;

public final class SyncUseCaseFactory
  implements Provider
{
  private final Provider syncProvider;
  /**
   * Despite its name, this provider must yield a PostAuthRouteUseCase, the type
   * PurchaseSyncFactory produces.
   */
  private final Provider repositoryProvider;

  private SyncUseCaseFactory(Provider paramFactory, Provider paramFactory1)
  {
    syncProvider = paramFactory;
    repositoryProvider = paramFactory1;
  }

  public static SyncUseCaseFactory create(Provider paramFactory, Provider paramFactory1)
  {
    return new SyncUseCaseFactory(paramFactory, paramFactory1);
  }

  public static PostAuthRouteFlowProvider provideSyncUseCase(SyncManager paramSyncManager, PostAuthRouteUseCase paramPostAuthRouteUseCase)
  {
    return (PostAuthRouteFlowProvider)Preconditions.checkNotNull(AppModule2.Providers.bindSyncUseCase(paramSyncManager, paramPostAuthRouteUseCase));
  }

  @Override
  public PostAuthRouteFlowProvider get()
  {
    // syncProvider is resolved before repositoryProvider. A ClassCastException here means a
    // provider is bound to the wrong type.
    return provideSyncUseCase((SyncManager)syncProvider.get(), (PostAuthRouteUseCase)repositoryProvider.get());
  }
}
