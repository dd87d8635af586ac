/*
 * Produces SharedPreferences from a Context through AppModule.createLegacyPrefs, resolving the
 * Context on every get().
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory
  implements Provider
{
  private final AppModule module;
  private final Provider contextProvider;

  private SharedPreferencesFactory(AppModule paramAppModule, Provider paramFactory)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
  }

  public static SharedPreferencesFactory create(AppModule paramAppModule, Provider paramFactory)
  {
    return new SharedPreferencesFactory(paramAppModule, paramFactory);
  }

  public static SharedPreferences provideSharedPreferences(AppModule paramAppModule, Context paramContext)
  {
    // checkNotNull rejects a null SharedPreferences with NullPointerException.
    // TokenLocalDataSourceFactory, DatabaseFactory and NotificationOptionsFactory all take
    // SharedPreferences as an input.
    return (SharedPreferences)Preconditions.checkNotNull(paramAppModule.createLegacyPrefs(paramContext));
  }

  @Override
  public SharedPreferences get()
  {
    return provideSharedPreferences(module, (Context)contextProvider.get());
  }
}
