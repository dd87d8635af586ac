package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;
import com.jalrador.sdk2.inquiry.selfie.network.SelfieService;

import di.DependencyProvider;
import di.Preconditions;
import di.Provider;

import rest.RestClient;

/**
 * Provides the selfie service; the network module is held directly, and only the rest client is
 * resolved per call.
 */
public final class SelfieServiceFactory implements Provider<SelfieService> {
  private final f_2 networkProvider;

  private final DependencyProvider retrofitProvider;

  public SelfieServiceFactory(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static SelfieServiceFactory create(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    return new SelfieServiceFactory(networkProvider, retrofitProvider);
  }

  public static SelfieService provideSelfieService(f_2 network,
      RestClient retrofit) {
    // A null service fails here instead of being injected.
    return Preconditions.checkNotNull(network.i(retrofit));
  }

  @Override
  public SelfieService get() {
    return provideSelfieService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
