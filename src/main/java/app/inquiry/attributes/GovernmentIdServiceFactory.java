/*
 * Builds a GovernmentIdService by passing a RestClient to c(...) on the held f_2 object, and
 * rejects a null service with NullPointerException. Each get fetches a RestClient from
 * retrofitProvider afresh and caches nothing, so whether services are shared rests on f_2 and the
 * provider.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.governmentid.network.GovernmentIdService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import rest.RestClient;

public final class GovernmentIdServiceFactory implements Factory<GovernmentIdService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public GovernmentIdServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static GovernmentIdServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new GovernmentIdServiceFactory(networkProvider, retrofitProvider);
  }

  public static GovernmentIdService provideGovernmentIdService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.c(retrofit));
  }

  @Override
  public GovernmentIdService get() {
    return provideGovernmentIdService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
