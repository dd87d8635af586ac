/*
 * Assembles a RemoteConfigRepository from a FirebaseRemoteConfig instance, a
 * RemoteConfigKeyProviderInterface and a DispatchersProvider through
 * RepositoryModule.provideRemoteConfigRepository. The key provider type is what
 * ConfigSourceFactory produces from the same module type. The repository this factory returns is
 * the input PurchaseStateFactory needs.
 */
package app.di2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.analytics3.DispatchersProvider;
import app.featureflags.RemoteConfigKeyProviderInterface;
import app.featureflags.RemoteConfigRepository;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class RemoteConfigRepositoryFactory
  implements Provider
{
  private final RepositoryModule module;
  private final Provider remoteConfigProvider;
  private final Provider configSourceProvider;
  /**
   * Despite its name, this provider must yield a DispatchersProvider, the third argument.
   */
  private final Provider optionsProvider;

  private RemoteConfigRepositoryFactory(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    module = paramRepositoryModule;
    remoteConfigProvider = paramFactory;
    configSourceProvider = paramFactory1;
    optionsProvider = paramFactory2;
  }

  public static RemoteConfigRepositoryFactory create(RepositoryModule paramRepositoryModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    return new RemoteConfigRepositoryFactory(paramRepositoryModule, paramFactory, paramFactory1, paramFactory2);
  }

  public static RemoteConfigRepository provideRemoteConfigRepository(RepositoryModule paramRepositoryModule, FirebaseRemoteConfig paramFirebaseRemoteConfig, RemoteConfigKeyProviderInterface paramRemoteConfigKeyProviderInterface, DispatchersProvider paramDispatchersProvider)
  {
    // checkNotNull throws NullPointerException if the module returns null, so downstream users
    // never receive a null repository.
    return (RemoteConfigRepository)Preconditions.checkNotNull(paramRepositoryModule.provideRemoteConfigRepository(paramFirebaseRemoteConfig, paramRemoteConfigKeyProviderInterface, paramDispatchersProvider));
  }

  @Override
  public RemoteConfigRepository get()
  {
    return provideRemoteConfigRepository(module, (FirebaseRemoteConfig)remoteConfigProvider.get(), (RemoteConfigKeyProviderInterface)configSourceProvider.get(), (DispatchersProvider)optionsProvider.get());
  }
}
