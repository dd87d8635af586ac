/*
 * Wires AuthFlow creation into a Dagger provider. create() stores the module and two dependency
 * providers, and each get() resolves the app and the dispatchers before calling the static provide
 * method.
 */
package app.di2;

import com.alleren.base.core.AllerenApp;

import app.analytics3.DispatchersProvider;
import app.auth.AuthFlow;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Despite its name this produces a AuthFlow from the AllerenApp and a DispatchersProvider
 * through AppServicesModule.
 */
public final class AnalyticsFactory
  implements Provider
{
  private final Provider appProvider;
  private final AppServicesModule module;
  /**
   * Despite its name, this provider must yield a DispatchersProvider; get() casts its value to
   * that type.
   */
  private final Provider schedulerProvider;

  private AnalyticsFactory(AppServicesModule paramAppServicesModule, Provider paramFactory, Provider paramFactory1)
  {
    module = paramAppServicesModule;
    appProvider = paramFactory;
    schedulerProvider = paramFactory1;
  }

  public static AnalyticsFactory create(AppServicesModule paramAppServicesModule, Provider paramFactory, Provider paramFactory1)
  {
    return new AnalyticsFactory(paramAppServicesModule, paramFactory, paramFactory1);
  }

  public static AuthFlow provideAnalytics(AppServicesModule paramAppServicesModule, AllerenApp paramAllerenApp, DispatchersProvider paramDispatchersProvider)
  {
    // The module method called is provideCaptchaClient. A null return throws NullPointerException
    // from Preconditions.checkNotNull instead of reaching the injection site.
    return (AuthFlow)Preconditions.checkNotNull(paramAppServicesModule.provideCaptchaClient(paramAllerenApp, paramDispatchersProvider));
  }

  @Override
  public AuthFlow get()
  {
    return provideAnalytics(module, (AllerenApp)appProvider.get(), (DispatchersProvider)schedulerProvider.get());
  }
}
