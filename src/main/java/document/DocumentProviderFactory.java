/*
 * Wraps a DocumentModule; each get() calls its provideHttpClient, passes the result through h_2.f
 * and casts it to HttpClient, and nothing is cached here.
 */
package document;

import client.HttpClient;

import sz.h_2;

public final class DocumentProviderFactory implements sz.d_2 {
    private final DocumentModule provider;

    public DocumentProviderFactory(DocumentModule provider) {
        this.provider = provider;
    }

    public static DocumentProviderFactory create(DocumentModule provider) {
        return new DocumentProviderFactory(provider);
    }

    public static HttpClient provideDocumentApi(DocumentModule provider) {
        return (HttpClient) h_2.f(provider.provideHttpClient());
    }

    @Override
    public HttpClient get() {
        return provideDocumentApi(provider);
    }
}
