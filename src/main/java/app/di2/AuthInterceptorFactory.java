/*
 * Supplies AuthInterceptor by passing a TokenRepository and a TokenValidator to
 * NetworkModule.provideAuthInterceptor. The module and both raw providers are stored at create.
 * get() resolves the two dependencies on each call, and the static method of the same name makes
 * the module call and applies the null check.
 */
package app.di2;

import com.alleren.base.repository.http.AuthInterceptor;
import com.alleren.base.repository.token.TokenRepository;
import com.alleren.base.repository.token.TokenValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthInterceptorFactory implements Factory {
  private final NetworkModule module;

  private final Provider repositoryProvider;

  private final Provider validatorProvider;

  private AuthInterceptorFactory(
      NetworkModule module,
      Provider repositoryProvider,
      Provider validatorProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.validatorProvider = validatorProvider;
  }

  @Override
  public AuthInterceptor get() {
    // The repository is resolved before the validator; each provider is queried exactly once per
    // get().
    return provideAuthInterceptor(
        module, (TokenRepository) repositoryProvider.get(), (TokenValidator) validatorProvider.get());
  }

  public static AuthInterceptorFactory create(
      NetworkModule module,
      Provider repositoryProvider,
      Provider validatorProvider) {
    return new AuthInterceptorFactory(module, repositoryProvider, validatorProvider);
  }

  public static AuthInterceptor provideAuthInterceptor(
      NetworkModule instance,
      TokenRepository repository,
      TokenValidator validator) {
    // A null from the module throws NullPointerException here rather than reaching whoever
    // requested the interceptor.
    return (AuthInterceptor) Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(repository, validator));
  }
}
