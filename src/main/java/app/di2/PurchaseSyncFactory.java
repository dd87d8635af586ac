/*
 * Passes three resolved dependencies to AppModule2.Providers.provideOnboardingUseCase and returns
 * the PostAuthRouteUseCase it builds, throwing NullPointerException on a null result.
 * SyncUseCaseFactory takes a PostAuthRouteUseCase as input, so this factory's output type is one
 * of that factory's inputs.
 */
package app.di2;

import app.analytics.EventListener;
import app.featureflags.RemoteConfigUseCase;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import onboarding.PostAuthRouteUseCase;
import onboarding.OnboardingEligibility;

/**
 * Yields a PostAuthRouteUseCase from a OnboardingEligibility, a RemoteConfigUseCase and an
 * EventListener. clockProvider supplies the EventListener.
 */
public final class PurchaseSyncFactory
  implements Provider
{
  /**
   * Must yield an OnboardingEligibility. configProvider must yield a RemoteConfigUseCase, the type
   * PurchaseStateFactory produces.
   */
  private final Provider useCaseProvider;
  private final Provider configProvider;
  private final Provider clockProvider;

  private PurchaseSyncFactory(Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    useCaseProvider = paramFactory;
    configProvider = paramFactory1;
    clockProvider = paramFactory2;
  }

  public static PurchaseSyncFactory create(Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    return new PurchaseSyncFactory(paramFactory, paramFactory1, paramFactory2);
  }

  public static PostAuthRouteUseCase providePurchaseSync(OnboardingEligibility paramPurchaseSyncSource, RemoteConfigUseCase paramRemoteConfigUseCase, EventListener paramEventListener)
  {
    return (PostAuthRouteUseCase)Preconditions.checkNotNull(AppModule2.Providers.provideOnboardingUseCase(paramPurchaseSyncSource, paramRemoteConfigUseCase, paramEventListener));
  }

  @Override
  public PostAuthRouteUseCase get()
  {
    return providePurchaseSync((OnboardingEligibility)useCaseProvider.get(), (RemoteConfigUseCase)configProvider.get(), (EventListener)clockProvider.get());
  }
}
