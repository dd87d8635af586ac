package app.di2;

import app.core.CoreService;
import app.network.CoreRetrofit;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds CoreService from the Retrofit instance through the static AppModule2.providers, with no
 * module instance.
 */
public final class CoreFactory6 implements d_2 {
  private final i_2 retrofitProvider;

  private CoreFactory6(i_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoreService get() {
    return provideCoreService((CoreRetrofit) retrofitProvider.get());
  }

  public static CoreFactory6 create(i_2 retrofitProvider) {
    return new CoreFactory6(retrofitProvider);
  }

  public static CoreService provideCoreService(CoreRetrofit retrofit) {
    // The result of the provider call passes through h_2.f before it is returned.
    return (CoreService) h_2.f(AppModule2.providers.provideCoreService(retrofit));
  }
}
