/*
 * Builds a MediaApiService by calling NetworkModule.provideMediaApiService with an
 * OkHttpClient.Builder, a Retrofit.Builder, an AuthInterceptor and an AuthAuthenticator. get()
 * fetches all four from raw providers on every call, casts them, and hands them to the static
 * provideMediaApiService. That method turns a null service into a NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.MediaApiService;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaApiServiceFactory implements Factory<MediaApiService> {
  private final NetworkModule module;

  // get() casts this provider's value to OkHttpClient.Builder and passes it first.
  private final Provider okHttpBuilderProvider;

  private final Provider retrofitBuilderProvider;

  // get() casts this provider's value to AuthInterceptor and passes it third.
  private final Provider authInterceptorProvider;

  // get() casts this provider's value to AuthAuthenticator and passes it last.
  private final Provider authAuthenticatorProvider;

  private MediaApiServiceFactory(NetworkModule module, Provider okHttpBuilderProvider,
      Provider retrofitBuilderProvider, Provider authInterceptorProvider,
      Provider authAuthenticatorProvider) {
    this.module = module;
    this.okHttpBuilderProvider = okHttpBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.authAuthenticatorProvider = authAuthenticatorProvider;
  }

  @Override
  public MediaApiService get() {
    // The four casts follow provideMediaApiService's parameter order. A provider bound to another
    // type fails here with ClassCastException rather than at compile time.
    return provideMediaApiService(module, (OkHttpClient.Builder) okHttpBuilderProvider.get(), (Retrofit.Builder) retrofitBuilderProvider.get(), (AuthInterceptor) authInterceptorProvider.get(), (AuthAuthenticator) authAuthenticatorProvider.get());
  }

  // Providers must be given in the constructor's order; all share the raw Provider type, so a swap
  // still compiles.
  public static MediaApiServiceFactory create(NetworkModule module,
      Provider okHttpBuilderProvider, Provider retrofitBuilderProvider,
      Provider authInterceptorProvider, Provider authAuthenticatorProvider) {
    return new MediaApiServiceFactory(module, okHttpBuilderProvider, retrofitBuilderProvider, authInterceptorProvider, authAuthenticatorProvider);
  }

  public static MediaApiService provideMediaApiService(NetworkModule module,
      OkHttpClient.Builder okHttpBuilder, Retrofit.Builder retrofitBuilder, AuthInterceptor authInterceptor,
      AuthAuthenticator authAuthenticator) {
    return Preconditions.checkNotNullFromProvides(module.provideMediaApiService(okHttpBuilder, retrofitBuilder, authInterceptor, authAuthenticator));
  }
}
