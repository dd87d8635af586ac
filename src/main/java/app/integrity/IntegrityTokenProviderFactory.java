/*
 * Dagger factory for IntegrityTokenProvider. It holds four injected providers: context, integrity
 * client factory, manager creator and coroutine dispatcher. Each get call resolves all four and
 * passes them to newInstance, so every call yields a new IntegrityTokenProvider.
 */
package app.integrity;

import android.content.Context;

import app.integrityclient.IntegrityClient;
import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IntegrityTokenProviderFactory implements Factory {
  private final Provider contextProvider;

  private final Provider clientFactoryProvider;

  private final Provider managerProvider;

  private final Provider dispatcherProvider;

  public IntegrityTokenProviderFactory(Provider contextProvider,
      Provider clientFactoryProvider, Provider managerProvider,
      Provider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.clientFactoryProvider = clientFactoryProvider;
    this.managerProvider = managerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static IntegrityTokenProviderFactory create(Provider contextProvider,
      Provider clientFactoryProvider, Provider managerProvider,
      Provider dispatcherProvider) {
    return new IntegrityTokenProviderFactory(contextProvider, clientFactoryProvider, managerProvider, dispatcherProvider);
  }

  /**
   * Builds the provider directly from already-resolved dependencies, without going through the
   * Provider fields.
   */
  public static IntegrityTokenProvider newInstance(Context context, IntegrityClient.Factory clientFactory,
      IntegrityManagerCreator manager, CoroutineDispatcher dispatcher) {
    return new IntegrityTokenProvider(context, clientFactory, manager, dispatcher);
  }

  @Override
  public IntegrityTokenProvider get() {
    // The casts are unchecked. A provider bound to the wrong type fails here with
    // ClassCastException.
    return newInstance((Context) contextProvider.get(), (IntegrityClient.Factory) clientFactoryProvider.get(), (IntegrityManagerCreator) managerProvider.get(), (CoroutineDispatcher) dispatcherProvider.get());
  }
}
