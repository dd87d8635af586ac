/*
 * Builds a SelfieService by passing a RestClient to i(...) on the held f_2 object, and rejects a
 * null service with NullPointerException. Every get asks retrofitProvider for a RestClient again
 * and caches nothing, so sharing of services is decided by f_2.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;
import com.jalrador.sdk2.inquiry.selfie.network.SelfieService;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import rest.RestClient;

public final class SelfieServiceFactory implements Factory<SelfieService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public SelfieServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static SelfieServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new SelfieServiceFactory(networkProvider, retrofitProvider);
  }

  public static SelfieService provideSelfieService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.i(retrofit));
  }

  @Override
  public SelfieService get() {
    return provideSelfieService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
