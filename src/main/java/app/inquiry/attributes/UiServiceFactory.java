/*
 * Builds a UiService by passing a RestClient to k(...) on the held f_2 object, and rejects a null
 * service with NullPointerException. get fetches the RestClient from retrofitProvider on each call
 * and stores nothing, so f_2 decides whether services are shared.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;
import com.jalrador.sdk2.inquiry.ui.network.UiService;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import rest.RestClient;

public final class UiServiceFactory implements Factory<UiService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public UiServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static UiServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new UiServiceFactory(networkProvider, retrofitProvider);
  }

  public static UiService provideUiService(f_2 network, RestClient retrofit) {
    return Preconditions.checkNotNull(network.k(retrofit));
  }

  @Override
  public UiService get() {
    return provideUiService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
