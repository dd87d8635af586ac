/*
 * Supplies CoreService from a CoreRetrofit without any module instance. The only state is the
 * retrofit provider, and the construction is a static call on AppModule2.providers.
 */
package app.di2;

import app.core.CoreService;
import app.network.CoreRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreFactory6 implements Factory {
  private final Provider retrofitProvider;

  private CoreFactory6(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreService get() {
    // The CoreRetrofit is resolved and cast on each get(); a provider of another type throws
    // ClassCastException.
    return provideCoreService((CoreRetrofit) retrofitProvider.get());
  }

  public static CoreFactory6 create(Provider retrofitProvider) {
    return new CoreFactory6(retrofitProvider);
  }

  public static CoreService provideCoreService(CoreRetrofit retrofit) {
    // The result of the provider call passes through Preconditions.checkNotNullFromProvides before it is returned.
    return (CoreService) Preconditions.checkNotNullFromProvides(AppModule2.providers.provideCoreService(retrofit));
  }
}
