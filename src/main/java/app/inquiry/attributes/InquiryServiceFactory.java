package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.InquiryService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import di.DependencyProvider;
import di.Preconditions;
import di.Provider;

import rest.RestClient;

/**
 * Provides the inquiry service; the network module is held directly and only the rest client is
 * resolved on each call.
 */
public final class InquiryServiceFactory implements Provider<InquiryService> {
  private final f_2 networkProvider;

  private final DependencyProvider retrofitProvider;

  public InquiryServiceFactory(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static InquiryServiceFactory create(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    return new InquiryServiceFactory(networkProvider, retrofitProvider);
  }

  public static InquiryService provideInquiryService(f_2 network,
      RestClient retrofit) {
    // A null service fails here instead of reaching the inquiry client.
    return Preconditions.checkNotNull(network.d(retrofit));
  }

  @Override
  public InquiryService get() {
    return provideInquiryService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
