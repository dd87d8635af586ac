/*
 * Holds only static methods, each writing one field of an AllerenGlideModule. Nothing is checked,
 * so a null argument is stored as given.
 */
package com.alleren.base.core.util;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;

import dagger.MembersInjector;

import okhttp3.OkHttpClient;

/**
 * Static setters the DI component uses to fill the Glide module's injected fields.
 */
public abstract class AllerenGlideModuleMembersInjector implements MembersInjector<AllerenGlideModule> {

  /**
   * Assigns the field directly, so okHttpClientBuilder must stay visible to this package.
   */
  public static void injectHttpClient(AllerenGlideModule instance, OkHttpClient.Builder okHttpClientBuilder) {
    instance.okHttpClientBuilder = okHttpClientBuilder;
  }

  public static void injectAuthInterceptor(AllerenGlideModule instance, AuthInterceptor authInterceptor) {
    instance.authInterceptor = authInterceptor;
  }

  public static void injectAuthAuthenticator(AllerenGlideModule instance, AuthAuthenticator authAuthenticator) {
    instance.authAuthenticator = authAuthenticator;
  }
}
