package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.document.network.DocumentService;
import com.jalrador.sdk2.inquiry.internal.network.f_2;

import di.DependencyProvider;
import di.Preconditions;
import di.Provider;
import rest.RestClient;

/**
 * Provides the document service; the network module is held directly, and only the rest client is
 * resolved per call.
 */
public final class DocumentServiceFactory implements Provider<DocumentService> {
  private final f_2 networkProvider;

  private final DependencyProvider retrofitProvider;

  public DocumentServiceFactory(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    this.networkProvider = networkProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static DocumentServiceFactory create(f_2 networkProvider,
      DependencyProvider retrofitProvider) {
    return new DocumentServiceFactory(networkProvider, retrofitProvider);
  }

  public static DocumentService provideDocumentService(f_2 network,
      RestClient retrofit) {
    // A null result from the network module fails here instead of being passed on to injection
    // sites.
    return Preconditions.checkNotNull(network.a(retrofit));
  }

  @Override
  public DocumentService get() {
    return provideDocumentService(networkProvider, (RestClient) retrofitProvider.get());
  }
}
