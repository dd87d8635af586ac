/*
 * Builds a PhoneNumberRepository from a NumbersDBTransaction, a NumbersDBNotifier and a
 * DispatchersProvider. Unlike the module-backed factories, it holds no module instance: the static
 * provide method calls AppModule2.Providers.bindPhoneNumberRepository directly.
 */
package app.di2;

import com.alleren.base.repository.PhoneNumberRepository;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import app.analytics3.DispatchersProvider;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class PhoneNumberRepositoryFactory
  implements Provider
{
  private final Provider transactionProvider;
  private final Provider notifierProvider;
  /**
   * Must yield a DispatchersProvider, the third argument.
   */
  private final Provider schedulerProvider;

  private PhoneNumberRepositoryFactory(Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    transactionProvider = paramFactory;
    notifierProvider = paramFactory1;
    schedulerProvider = paramFactory2;
  }

  public static PhoneNumberRepositoryFactory create(Provider paramFactory, Provider paramFactory1, Provider paramFactory2)
  {
    return new PhoneNumberRepositoryFactory(paramFactory, paramFactory1, paramFactory2);
  }

  public static PhoneNumberRepository providePhoneNumberRepository(NumbersDBTransaction paramNumbersDBTransaction, NumbersDBNotifier paramNumbersDBNotifier, DispatchersProvider paramDispatchersProvider)
  {
    return (PhoneNumberRepository)Preconditions.checkNotNull(AppModule2.Providers.bindPhoneNumberRepository(paramNumbersDBTransaction, paramNumbersDBNotifier, paramDispatchersProvider));
  }

  @Override
  public PhoneNumberRepository get()
  {
    // Providers are resolved left to right, so transactionProvider is asked first. An exception
    // from any of them stops construction before the repository method runs.
    return providePhoneNumberRepository((NumbersDBTransaction)transactionProvider.get(), (NumbersDBNotifier)notifierProvider.get(), (DispatchersProvider)schedulerProvider.get());
  }
}
