/*
 * Supplies AuthenticationService by handing an OkHttpClient.Builder and a Retrofit.Builder to
 * NetworkModule.provideAuthenticationService. On each call, get() pulls both builders from their
 * providers, casts them and passes them with the module to the static method. That method throws
 * NullPointerException if the module returns null.
 */
package app.di2;

import com.alleren.base.repository.http.apis.AuthenticationService;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthenticationServiceFactory implements Factory {
  private final NetworkModule module;

  private final Provider builderProvider;

  private final Provider configProvider;

  private AuthenticationServiceFactory(
      NetworkModule module,
      Provider builderProvider,
      Provider configProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthenticationService get() {
    // The config provider must yield an retrofit2.Retrofit.Builder, or this cast throws.
    return provideAuthenticationService(
        module, (OkHttpClient.Builder) builderProvider.get(), (retrofit2.Retrofit.Builder) configProvider.get());
  }

  public static AuthenticationServiceFactory create(
      NetworkModule module,
      Provider builderProvider,
      Provider configProvider) {
    return new AuthenticationServiceFactory(module, builderProvider, configProvider);
  }

  public static AuthenticationService provideAuthenticationService(
      NetworkModule instance,
      OkHttpClient.Builder builder,
      retrofit2.Retrofit.Builder config) {
    // Builders are passed by reference. If a provider hands out a shared builder, any settings the
    // module applies to it also reach later users of that builder.
    return (AuthenticationService) Preconditions.checkNotNullFromProvides(instance.provideAuthenticationService(builder, config));
  }
}
