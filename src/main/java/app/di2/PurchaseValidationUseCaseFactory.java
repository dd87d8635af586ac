/*
 * Delivers a LocationNumberSource by calling AppModule2.Providers.bindLocationNumbersUseCase with
 * a NumberPurchaseRepositoryV2 and a PhoneNumberFormatter. The repository type is the one
 * NumberPurchaseRepositoryFactory produces.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;

import app.analytics.PhoneNumberFormatter;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import numbersearch.LocationNumberSource;

/**
 * Despite its name this yields a LocationNumberSource from the purchase repository and
 * PhoneNumberFormatter; schedulerProvider supplies the analytics.
 */
public final class PurchaseValidationUseCaseFactory
  implements Provider
{
  private final Provider repositoryProvider;
  private final Provider schedulerProvider;

  private PurchaseValidationUseCaseFactory(Provider paramFactory, Provider paramFactory1)
  {
    repositoryProvider = paramFactory;
    schedulerProvider = paramFactory1;
  }

  public static PurchaseValidationUseCaseFactory create(Provider paramFactory, Provider paramFactory1)
  {
    return new PurchaseValidationUseCaseFactory(paramFactory, paramFactory1);
  }

  public static LocationNumberSource providePurchaseValidationUseCase(NumberPurchaseRepositoryV2 paramNumberPurchaseRepositoryV2, PhoneNumberFormatter paramPurchaseAnalytics)
  {
    // A null from the binding becomes a NullPointerException before it can be injected.
    return (LocationNumberSource)Preconditions.checkNotNull(AppModule2.Providers.bindLocationNumbersUseCase(paramNumberPurchaseRepositoryV2, paramPurchaseAnalytics));
  }

  @Override
  public LocationNumberSource get()
  {
    // No result is cached; each get() resolves both providers and calls the binding again.
    return providePurchaseValidationUseCase((NumberPurchaseRepositoryV2)repositoryProvider.get(), (PhoneNumberFormatter)schedulerProvider.get());
  }
}
