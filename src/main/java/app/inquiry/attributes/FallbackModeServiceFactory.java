/*
 * Builds a FallbackModeService by passing a RestClient to b(...) on the held f_2 object, and
 * rejects a null service with NullPointerException. Each get pulls a RestClient from
 * retrofitProvider anew and caches nothing, so repeated calls may or may not share a service,
 * depending on f_2.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.fallbackmode.FallbackModeService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import rest.RestClient;

public final class FallbackModeServiceFactory implements Factory<FallbackModeService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public FallbackModeServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static FallbackModeServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new FallbackModeServiceFactory(networkProvider, retrofitProvider);
  }

  public static FallbackModeService provideFallbackModeService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.b(retrofit));
  }

  @Override
  public FallbackModeService get() {
    return provideFallbackModeService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
