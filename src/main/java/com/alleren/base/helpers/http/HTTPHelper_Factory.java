/*
 * Builds HTTPHelper instances for Dagger from three providers: the account manager, the
 * authentication manager and one OkHttpClient.Builder provider that serves all four client
 * builders. get() pulls fresh values from the providers on every call and passes them to the
 * static newHTTPHelper, which can also be called directly with explicit dependencies.
 */
package com.alleren.base.helpers.http;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HTTPHelper_Factory implements Factory<HTTPHelper>{
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * This single provider supplies the basic, JWT, unauthenticated and V3 builders alike.
   */
  private final Provider<OkHttpClient.Builder> basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider;

  public HTTPHelper_Factory(Provider<AccountManager> accountManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OkHttpClient.Builder> basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider) {  
    this.accountManagerProvider = accountManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider = basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider;
  }

  @Override 
  public HTTPHelper get() {  
    // The builder provider is called four times, once for each builder argument in the order
    // basic, jwt, unauthenticated, v3. Whether those four are distinct objects depends on the
    // provider's scope.
    return newHTTPHelper(accountManagerProvider.get(), authenticationManagerProvider.get(), basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider.get(), basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider.get(), basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider.get(), basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider.get());
  }

  public static HTTPHelper_Factory create(Provider<AccountManager> accountManagerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<OkHttpClient.Builder> basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider) {  
    return new HTTPHelper_Factory(accountManagerProvider, authenticationManagerProvider, basicBuilderAndJwtBuilderAndUnAuthenticatedBuilderAndV3BuilderProvider);
  }

  /**
   * Parameter order must match the HTTPHelper constructor, since all four builders share the same
   * type and a swap would not be caught at compile time.
   */
  public static HTTPHelper newHTTPHelper(AccountManager accountManager, AuthenticationManager authenticationManager, OkHttpClient.Builder basicBuilder, OkHttpClient.Builder jwtBuilder, OkHttpClient.Builder unAuthenticatedBuilder, OkHttpClient.Builder v3Builder) {  
    return new HTTPHelper(accountManager, authenticationManager, basicBuilder, jwtBuilder, unAuthenticatedBuilder, v3Builder);
  }
}
