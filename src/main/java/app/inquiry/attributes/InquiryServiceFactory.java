/*
 * Builds an InquiryService by passing a RestClient to d(...) on the held f_2 object, and rejects a
 * null service with NullPointerException. The RestClient is drawn from retrofitProvider on every
 * get and nothing is cached, so sharing depends on f_2 and the provider.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.InquiryService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

import rest.RestClient;

public final class InquiryServiceFactory implements Factory<InquiryService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public InquiryServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static InquiryServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new InquiryServiceFactory(networkProvider, retrofitProvider);
  }

  public static InquiryService provideInquiryService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.d(retrofit));
  }

  @Override
  public InquiryService get() {
    return provideInquiryService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
