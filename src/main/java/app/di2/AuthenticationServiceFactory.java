package app.di2;

import com.alleren.base.repository.http.apis.AuthenticationService;

import okhttp3.OkHttpClient;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds the authentication service from an OkHttp builder and a config value, both resolved
 * freshly on each get().
 */
public final class AuthenticationServiceFactory implements d_2 {
  private final NetworkModule module;

  private final i_2 builderProvider;

  private final i_2 configProvider;

  private AuthenticationServiceFactory(
      NetworkModule module,
      i_2 builderProvider,
      i_2 configProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AuthenticationService get() {
    // The config provider must yield an i40.a0_2.b_2, or this cast throws.
    return provideAuthenticationService(
        module, (OkHttpClient.Builder) builderProvider.get(), (i40.a0_2.b_2) configProvider.get());
  }

  public static AuthenticationServiceFactory create(
      NetworkModule module,
      i_2 builderProvider,
      i_2 configProvider) {
    return new AuthenticationServiceFactory(module, builderProvider, configProvider);
  }

  public static AuthenticationService provideAuthenticationService(
      NetworkModule instance,
      OkHttpClient.Builder builder,
      i40.a0_2.b_2 config) {
    return (AuthenticationService) h_2.f(instance.provideAuthenticationService(builder, config));
  }
}
