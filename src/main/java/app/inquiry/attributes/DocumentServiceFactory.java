/*
 * Builds a DocumentService by passing a RestClient to a(...) on the held f_2 object, and rejects a
 * null service with NullPointerException. get fetches the RestClient from retrofitProvider on
 * every call and caches nothing, so whether calls share a service depends on f_2 and the provider.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.document.network.DocumentService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import rest.RestClient;

public final class DocumentServiceFactory implements Factory<DocumentService> {
  private final f_2 networkProvider;

  /**
   * This is a raw Provider whose value must be a RestClient, or the cast in get throws
   * ClassCastException.
   */
  private final Provider retrofitProvider;

  public DocumentServiceFactory(f_2 networkProvider,
      Provider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static DocumentServiceFactory create(f_2 networkProvider,
      Provider retrofitProvider) {
    return new DocumentServiceFactory(networkProvider, retrofitProvider);
  }

  public static DocumentService provideDocumentService(f_2 network,
      RestClient retrofit) {
    return Preconditions.checkNotNull(network.a(retrofit));
  }

  @Override
  public DocumentService get() {
    return provideDocumentService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
