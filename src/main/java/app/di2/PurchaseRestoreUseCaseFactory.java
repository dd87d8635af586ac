/*
 * Wraps AppModule2.Providers.bindCountryCodeNumbersUseCase as a Dagger provider with no module
 * field. get() resolves both providers and passes them straight to the static provide method.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;

import app.analytics.PhoneNumberFormatter;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import numbersearch.CountryCodeNumberSource;

/**
 * Despite its name this yields a CountryCodeNumberSource from the purchase repository and
 * PhoneNumberFormatter; schedulerProvider supplies the analytics.
 */
public final class PurchaseRestoreUseCaseFactory
  implements Provider
{
  private final Provider repositoryProvider;
  private final Provider schedulerProvider;

  private PurchaseRestoreUseCaseFactory(Provider paramFactory, Provider paramFactory1)
  {
    repositoryProvider = paramFactory;
    schedulerProvider = paramFactory1;
  }

  public static PurchaseRestoreUseCaseFactory create(Provider paramFactory, Provider paramFactory1)
  {
    return new PurchaseRestoreUseCaseFactory(paramFactory, paramFactory1);
  }

  public static CountryCodeNumberSource providePurchaseRestoreUseCase(NumberPurchaseRepositoryV2 paramNumberPurchaseRepositoryV2, PhoneNumberFormatter paramPurchaseAnalytics)
  {
    // The parameter named paramPurchaseAnalytics is a PhoneNumberFormatter. A null result from the
    // binding throws NullPointerException.
    return (CountryCodeNumberSource)Preconditions.checkNotNull(AppModule2.Providers.bindCountryCodeNumbersUseCase(paramNumberPurchaseRepositoryV2, paramPurchaseAnalytics));
  }

  @Override
  public CountryCodeNumberSource get()
  {
    // Takes the same inputs as PurchaseUseCaseFactory and PurchaseValidationUseCaseFactory, which
    // differ only in the AppModule2.Providers method they call.
    return providePurchaseRestoreUseCase((NumberPurchaseRepositoryV2)repositoryProvider.get(), (PhoneNumberFormatter)schedulerProvider.get());
  }
}
