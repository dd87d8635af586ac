/*
 * Supplies FileRepository objects for dependency injection from four providers: the media API
 * service, the token repository, coroutine dispatchers and an OkHttp client builder. create stores
 * the providers. Each get reads every provider once and passes the values to newInstance, which
 * calls the FileRepository constructor, so each call returns a new repository.
 */
package com.alleren.base.repository;

import com.alleren.base.repository.http.apis.MediaApiService;
import com.alleren.base.repository.token.TokenRepository;

import okhttp3.OkHttpClient;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileRepository_Factory implements Factory {
  private final Provider mediaApiServiceProvider;

  private final Provider tokenRepositoryProvider;

  private final Provider dispatchersProvider;

  /**
   * Provides an OkHttpClient.Builder rather than a built client, so FileRepository receives the
   * builder.
   */
  private final Provider okHttpClientBuilderProvider;

  private FileRepository_Factory(Provider mediaApiServiceProvider,
      Provider tokenRepositoryProvider, Provider dispatchersProvider,
      Provider okHttpClientBuilderProvider) {
    this.mediaApiServiceProvider = mediaApiServiceProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public FileRepository get() {
    // The raw providers are cast in constructor order; a provider of the wrong type fails here
    // with ClassCastException.
    return newInstance((MediaApiService) mediaApiServiceProvider.get(), (TokenRepository) tokenRepositoryProvider.get(), (DispatchersProvider) dispatchersProvider.get(), (OkHttpClient.Builder) okHttpClientBuilderProvider.get());}

  public static FileRepository_Factory create(Provider mediaApiServiceProvider,
      Provider tokenRepositoryProvider, Provider dispatchersProvider,
      Provider okHttpClientBuilderProvider) {
    return new FileRepository_Factory(mediaApiServiceProvider, tokenRepositoryProvider, dispatchersProvider, okHttpClientBuilderProvider);
  }

  public static FileRepository newInstance(MediaApiService mediaApiService,
      TokenRepository tokenRepository, DispatchersProvider dispatchers,
      OkHttpClient.Builder okHttpClientBuilder) {
    return new FileRepository(mediaApiService, tokenRepository, dispatchers, okHttpClientBuilder);
  }
}
