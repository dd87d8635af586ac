/*
 * Supplies BaseApiManager by giving NetworkModule.provideBaseApiManager a Context, an
 * OkHttpClient.Builder, an AuthInterceptor and an AuthAuthenticator. create only stores the module
 * and four raw providers, so nothing is resolved until get(). get() pulls each dependency once,
 * casts it and passes all of them to the static method, which makes the module call and applies
 * the null check.
 */
package app.di2;

import android.content.Context;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiManagerFactory implements Factory {
  private final NetworkModule module;

  private final Provider contextProvider;

  private final Provider builderProvider;

  private final Provider interceptorProvider;

  private final Provider authenticatorProvider;

  private BaseApiManagerFactory(
      NetworkModule module,
      Provider contextProvider,
      Provider builderProvider,
      Provider interceptorProvider,
      Provider authenticatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public BaseApiManager get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order
    // context, builder, interceptor, authenticator. A wrong type from any one throws
    // ClassCastException, and the providers after it are not called.
    return provideBaseApiManager(
        module,
        (Context) contextProvider.get(),
        (OkHttpClient.Builder) builderProvider.get(),
        (AuthInterceptor) interceptorProvider.get(),
        (AuthAuthenticator) authenticatorProvider.get());
  }

  public static BaseApiManagerFactory create(
      NetworkModule module,
      Provider contextProvider,
      Provider builderProvider,
      Provider interceptorProvider,
      Provider authenticatorProvider) {
    return new BaseApiManagerFactory(
        module,
        contextProvider,
        builderProvider,
        interceptorProvider,
        authenticatorProvider);
  }

  public static BaseApiManager provideBaseApiManager(
      NetworkModule instance,
      Context context,
      OkHttpClient.Builder builder,
      AuthInterceptor authInterceptor,
      AuthAuthenticator authAuthenticator) {
    // Arguments reach the module in the order they were resolved. A null result throws
    // NullPointerException instead of being returned.
    return (BaseApiManager) Preconditions.checkNotNullFromProvides(
        instance.provideBaseApiManager(
            context, builder, authInterceptor, authAuthenticator));
  }
}
