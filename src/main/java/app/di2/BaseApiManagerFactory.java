package app.di2;

import android.content.Context;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.authenticators.AuthAuthenticator;

import okhttp3.OkHttpClient;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds BaseApiManager from a context, an OkHttp builder, the auth interceptor and the
 * authenticator.
 */
public final class BaseApiManagerFactory implements d_2 {
  private final NetworkModule module;

  private final i_2 contextProvider;

  private final i_2 builderProvider;

  private final i_2 interceptorProvider;

  private final i_2 authenticatorProvider;

  private BaseApiManagerFactory(
      NetworkModule module,
      i_2 contextProvider,
      i_2 builderProvider,
      i_2 interceptorProvider,
      i_2 authenticatorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
    this.interceptorProvider = interceptorProvider;
    this.authenticatorProvider = authenticatorProvider;
  }

  @Override
  public BaseApiManager get() {
    // The four providers are resolved in the order the module method takes them; each cast must
    // match the wired type.
    return provideBaseApiManager(
        module,
        (Context) contextProvider.get(),
        (OkHttpClient.Builder) builderProvider.get(),
        (AuthInterceptor) interceptorProvider.get(),
        (AuthAuthenticator) authenticatorProvider.get());
  }

  public static BaseApiManagerFactory create(
      NetworkModule module,
      i_2 contextProvider,
      i_2 builderProvider,
      i_2 interceptorProvider,
      i_2 authenticatorProvider) {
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
    // The interceptor and authenticator are handed to the module together with the builder; how
    // they are attached is left to NetworkModule.
    return (BaseApiManager) h_2.f(
        instance.provideBaseApiManager(
            context, builder, authInterceptor, authAuthenticator));
  }
}
