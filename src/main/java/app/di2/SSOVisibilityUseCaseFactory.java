/*
 * Supplies an SSOVisibilityUseCase by resolving AllerenSettings on each get() and passing it to
 * AppModule2.Providers.bindSsoVisibilityUseCase. No module instance is stored.
 */
package app.di2;

import com.alleren.base.landing.usecases.SSOVisibilityUseCase;
import com.alleren.base.repository.AllerenSettings;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Builds SSOVisibilityUseCase from AllerenSettings through the shared AppModule2.module.
 */
public final class SSOVisibilityUseCaseFactory
  implements Provider
{
  private final Provider settingsProvider;

  private SSOVisibilityUseCaseFactory(Provider paramFactory)
  {
    settingsProvider = paramFactory;
  }

  public static SSOVisibilityUseCaseFactory create(Provider paramFactory)
  {
    return new SSOVisibilityUseCaseFactory(paramFactory);
  }

  public static SSOVisibilityUseCase provideSSOVisibilityUseCase(AllerenSettings paramAllerenSettings)
  {
    // A null use case from the binding throws NullPointerException through
    // Preconditions.checkNotNull.
    return (SSOVisibilityUseCase)Preconditions.checkNotNull(AppModule2.Providers.bindSsoVisibilityUseCase(paramAllerenSettings));
  }

  @Override
  public SSOVisibilityUseCase get()
  {
    return provideSSOVisibilityUseCase((AllerenSettings)settingsProvider.get());
  }
}
