/*
 * Supplies a ValueSupplier from a PhoneNumberRepository through
 * AppModule2.Providers.bindNumberStatusUseCase.
 */
package app.di2;

import com.alleren.base.repository.PhoneNumberRepository;

import app.diagnostics.ValueSupplier;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class PhoneNumberUseCaseFactory
  implements Provider
{
  private final Provider repositoryProvider;

  private PhoneNumberUseCaseFactory(Provider paramFactory)
  {
    repositoryProvider = paramFactory;
  }

  public static PhoneNumberUseCaseFactory create(Provider paramFactory)
  {
    return new PhoneNumberUseCaseFactory(paramFactory);
  }

  public static ValueSupplier providePhoneNumberUseCase(PhoneNumberRepository paramPhoneNumberRepository)
  {
    // The DispatchersProvider comes from a direct
    // DispatchersProviderFactory.createDispatchersProvider() call on each invocation, not from an
    // injected provider, so changing it means editing this method.
    return (ValueSupplier)Preconditions.checkNotNull(AppModule2.Providers.bindNumberStatusUseCase(paramPhoneNumberRepository, app.analytics3.DispatchersProviderFactory.createDispatchersProvider()));
  }

  @Override
  public ValueSupplier get()
  {
    return providePhoneNumberUseCase((PhoneNumberRepository)repositoryProvider.get());
  }
}
