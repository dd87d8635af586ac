package app.di2;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.base.repository.token.TokenValidator;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds the auth interceptor from NetworkModule, resolving the token repository and validator
 * from their providers on every get().
 */
public final class AuthInterceptorFactory implements d_2 {
  private final NetworkModule module;

  private final i_2 repositoryProvider;

  private final i_2 validatorProvider;

  private AuthInterceptorFactory(
      NetworkModule module,
      i_2 repositoryProvider,
      i_2 validatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The casts depend on the providers having been wired for these exact types; a wrong wiring
    // fails at runtime with ClassCastException.
    return provideAuthInterceptor(
        module, (TokenRepository) repositoryProvider.get(), (TokenValidator) validatorProvider.get());
  }

  public static AuthInterceptorFactory create(
      NetworkModule module,
      i_2 repositoryProvider,
      i_2 validatorProvider) {
    return new AuthInterceptorFactory(module, repositoryProvider, validatorProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(
      NetworkModule instance,
      TokenRepository repository,
      TokenValidator validator) {
    return (AuthInterceptor) h_2.f(instance.provideAuthInterceptor(repository, validator));
  }
}
