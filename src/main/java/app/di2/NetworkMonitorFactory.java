/*
 * Yields a Formatter2 by passing a resolved Context to AppModule.createDiagnostics. The static
 * method can also be called directly with an explicit module and Context, bypassing the providers.
 */
package app.di2;

import android.content.Context;

import app.callbacks2.Formatter2;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class NetworkMonitorFactory
  implements Provider
{
  private final Provider contextProvider;
  private final AppModule module;

  private NetworkMonitorFactory(AppModule paramAppModule, Provider paramFactory)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
  }

  public static NetworkMonitorFactory create(AppModule paramAppModule, Provider paramFactory)
  {
    return new NetworkMonitorFactory(paramAppModule, paramFactory);
  }

  public static Formatter2 provideNetworkMonitor(AppModule paramAppModule, Context paramContext)
  {
    // A null Formatter2 from createDiagnostics throws NullPointerException.
    return (Formatter2)Preconditions.checkNotNull(paramAppModule.createDiagnostics(paramContext));
  }

  @Override
  public Formatter2 get()
  {
    return provideNetworkMonitor(module, (Context)contextProvider.get());
  }
}
