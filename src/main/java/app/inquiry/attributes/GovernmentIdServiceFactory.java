package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.governmentid.network.GovernmentIdService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import di.DependencyProvider;
import di.Preconditions;
import di.Provider;
import rest.RestClient;

/**
 * Provides the government ID service; the network module is held directly, while the rest client
 * is resolved again on every get().
 */
public final class GovernmentIdServiceFactory implements Provider<GovernmentIdService> {
  private final f_2 networkProvider;

  private final DependencyProvider retrofitProvider;

  public GovernmentIdServiceFactory(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static GovernmentIdServiceFactory create(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    return new GovernmentIdServiceFactory(networkProvider, retrofitProvider);
  }

  public static GovernmentIdService provideGovernmentIdService(f_2 network,
      RestClient retrofit) {
    // Null from the network module fails here instead of being injected.
    return Preconditions.checkNotNull(network.c(retrofit));
  }

  @Override
  public GovernmentIdService get() {
    return provideGovernmentIdService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
