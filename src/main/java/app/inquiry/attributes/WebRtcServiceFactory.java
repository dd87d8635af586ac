/*
 * Builds a WebRtcService by passing a RestClient to m(...) on the held f_2 object, and rejects a
 * null service with NullPointerException. The RestClient comes from retrofitProvider anew on each
 * get, with no caching, so sharing of services depends on f_2.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;
import com.jalrador.sdk2.inquiry.webrtc.networking.WebRtcService;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import rest.RestClient;

public final class WebRtcServiceFactory implements Factory<WebRtcService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public WebRtcServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static WebRtcServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new WebRtcServiceFactory(networkProvider, retrofitProvider);
  }

  public static WebRtcService provideWebRtcService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.m(retrofit));
  }

  @Override
  public WebRtcService get() {
    return provideWebRtcService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
