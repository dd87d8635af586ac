package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;
import com.jalrador.sdk2.inquiry.ui.network.UiService;

import di.DependencyProvider;
import di.Preconditions;
import di.Provider;

import rest.RestClient;

/**
 * Provides the UI service; the network module is held directly and the rest client is resolved per
 * call.
 */
public final class UiServiceFactory implements Provider<UiService> {
  private final f_2 networkProvider;

  private final DependencyProvider retrofitProvider;

  public UiServiceFactory(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static UiServiceFactory create(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    return new UiServiceFactory(networkProvider, retrofitProvider);
  }

  public static UiService provideUiService(f_2 network, RestClient retrofit) {
    // A null service fails here.
    return Preconditions.checkNotNull(network.k(retrofit));
  }

  @Override
  public UiService get() {
    return provideUiService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
