/*
 * On every get(), resolves a Context from the held raw provider. It hands that Context, with the
 * held NetworkModule, to the static provideMediaStore, which yields the NetworkStatusChecker
 * binding.
 */
package app.di2;

import android.content.Context;

import app.network.NetworkStatusChecker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Provides NetworkStatusChecker through NetworkModule.provideNetworkStatusChecker, taking the bound Context.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaStoreFactory implements Factory<NetworkStatusChecker> {
  private final NetworkModule module;

  // This provider must yield a Context; get() casts its value without checking, so another type
  // throws ClassCastException.
  private final Provider contextProvider;

  private MediaStoreFactory(NetworkModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStatusChecker get() {
    return provideMediaStore(module, (Context) contextProvider.get());
  }

  // This is the only way to obtain an instance, as the constructor is private; the provider is not
  // queried until get() runs.
  public static MediaStoreFactory create(NetworkModule module,
      Provider contextProvider) {
    return new MediaStoreFactory(module, contextProvider);
  }

  // A null checker from provideNetworkStatusChecker fails here with NullPointerException.
  public static NetworkStatusChecker provideMediaStore(NetworkModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.provideNetworkStatusChecker(context));
  }
}
