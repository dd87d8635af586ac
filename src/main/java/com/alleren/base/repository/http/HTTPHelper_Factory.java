/*
 * Dagger factory that builds an HTTPHelper from five providers: an account manager, an
 * authentication manager and three OkHttpClient.Builder sources. create only stores the providers,
 * while each get call pulls a value from every provider and passes them in constructor order to
 * newInstance, which calls the HTTPHelper constructor directly. Whether repeated get calls share
 * objects depends on the providers and their scoping, not on this class.
 */
package com.alleren.base.repository.http;

import dagger.internal.Factory;
import dagger.internal.Provider;



import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.apis.AuthenticationManager;

import okhttp3.OkHttpClient;

public final class HTTPHelper_Factory implements Factory {
  private final Provider accountManagerProvider;

  private final Provider authenticationManagerProvider;

  private final Provider jwtBuilderProvider;

  private final Provider basicBuilderProvider;

  private final Provider unAuthenticatedBuilderProvider;

  public HTTPHelper_Factory(Provider accountManagerProvider,
      Provider authenticationManagerProvider, Provider jwtBuilderProvider,
      Provider basicBuilderProvider,
      Provider unAuthenticatedBuilderProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.basicBuilderProvider = basicBuilderProvider;
    this.unAuthenticatedBuilderProvider = unAuthenticatedBuilderProvider;
  }

  @Override
  public HTTPHelper get() {
    // The providers are raw, so each result is cast. The three builders share one type, so
    // swapping the jwt, basic and unauthenticated providers would still compile but would hand
    // HTTPHelper the wrong clients.
    return newInstance((AccountManager) accountManagerProvider.get(), (AuthenticationManager) authenticationManagerProvider.get(), (OkHttpClient.Builder) jwtBuilderProvider.get(), (OkHttpClient.Builder) basicBuilderProvider.get(), (OkHttpClient.Builder) unAuthenticatedBuilderProvider.get());
  }

  public static HTTPHelper_Factory create(Provider accountManagerProvider,
      Provider authenticationManagerProvider, Provider jwtBuilderProvider,
      Provider basicBuilderProvider,
      Provider unAuthenticatedBuilderProvider) {
    return new HTTPHelper_Factory(accountManagerProvider, authenticationManagerProvider, jwtBuilderProvider, basicBuilderProvider, unAuthenticatedBuilderProvider);
  }

  public static HTTPHelper newInstance(AccountManager accountManager,
      AuthenticationManager authenticationManager, OkHttpClient.Builder jwtBuilder,
      OkHttpClient.Builder basicBuilder, OkHttpClient.Builder unAuthenticatedBuilder) {
    return new HTTPHelper(accountManager, authenticationManager, jwtBuilder, basicBuilder, unAuthenticatedBuilder);
  }
}
