/*
 * Supplies a RemoteConfigKeyProviderInterface from
 * RepositoryModule.provideRemoteConfigKeyProvider. That method takes no other dependencies, so
 * get() only forwards the stored module.
 */
package app.di2;

import app.featureflags.RemoteConfigKeyProviderInterface;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigSourceFactory
  implements Provider
{
  private final RepositoryModule module;

  private ConfigSourceFactory(RepositoryModule paramRepositoryModule)
  {
    module = paramRepositoryModule;
  }

  public static ConfigSourceFactory create(RepositoryModule paramRepositoryModule)
  {
    return new ConfigSourceFactory(paramRepositoryModule);
  }

  public static RemoteConfigKeyProviderInterface provideConfigSource(RepositoryModule paramRepositoryModule)
  {
    // A null from the module throws NullPointerException here rather than being injected.
    return (RemoteConfigKeyProviderInterface)Preconditions.checkNotNull(paramRepositoryModule.provideRemoteConfigKeyProvider());
  }

  @Override
  public RemoteConfigKeyProviderInterface get()
  {
    return provideConfigSource(module);
  }
}
