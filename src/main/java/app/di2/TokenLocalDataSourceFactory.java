/*
 * Supplies a TokenLocalDataSource built by RepositoryModule from SharedPreferences, which get()
 * resolves from preferencesProvider each time.
 */
package app.di2;

import android.content.SharedPreferences;

import com.alleren.base.repository.token.TokenLocalDataSource;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class TokenLocalDataSourceFactory
  implements Provider
{
  private final RepositoryModule module;
  private final Provider preferencesProvider;

  private TokenLocalDataSourceFactory(RepositoryModule paramRepositoryModule, Provider paramFactory)
  {
    module = paramRepositoryModule;
    preferencesProvider = paramFactory;
  }

  public static TokenLocalDataSourceFactory create(RepositoryModule paramRepositoryModule, Provider paramFactory)
  {
    return new TokenLocalDataSourceFactory(paramRepositoryModule, paramFactory);
  }

  public static TokenLocalDataSource provideTokenLocalDataSource(RepositoryModule paramRepositoryModule, SharedPreferences paramSharedPreferences)
  {
    // A null data source from the module throws NullPointerException here instead of being
    // injected.
    return (TokenLocalDataSource)Preconditions.checkNotNull(paramRepositoryModule.provideTokenLocalDataSource(paramSharedPreferences));
  }

  @Override
  public TokenLocalDataSource get()
  {
    // No instance is kept: each get() asks the module again, so sharing one TokenLocalDataSource
    // depends on scoping outside this class.
    return provideTokenLocalDataSource(module, (SharedPreferences)preferencesProvider.get());
  }
}
