/*
 * Exposes AppModule2.Providers.bindAreaCodeNumbersUseCase as a provider without a module field.
 * get() resolves the repository, then the formatter, and passes both to the static provide method.
 */
package app.di2;

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2;

import app.analytics.PhoneNumberFormatter;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import numbersearch.AreaCodeNumberSource;

/**
 * Despite its name this yields an AreaCodeNumberSource from the number purchase repository and
 * PhoneNumberFormatter. schedulerProvider supplies the analytics, not a scheduler.
 */
public final class PurchaseUseCaseFactory
  implements Provider
{
  private final Provider repositoryProvider;
  private final Provider schedulerProvider;

  private PurchaseUseCaseFactory(Provider paramFactory, Provider paramFactory1)
  {
    repositoryProvider = paramFactory;
    schedulerProvider = paramFactory1;
  }

  public static PurchaseUseCaseFactory create(Provider paramFactory, Provider paramFactory1)
  {
    return new PurchaseUseCaseFactory(paramFactory, paramFactory1);
  }

  public static AreaCodeNumberSource providePurchaseUseCase(NumberPurchaseRepositoryV2 paramNumberPurchaseRepositoryV2, PhoneNumberFormatter paramPurchaseAnalytics)
  {
    // Preconditions.checkNotNull makes a null AreaCodeNumberSource fail at once with
    // NullPointerException.
    return (AreaCodeNumberSource)Preconditions.checkNotNull(AppModule2.Providers.bindAreaCodeNumbersUseCase(paramNumberPurchaseRepositoryV2, paramPurchaseAnalytics));
  }

  @Override
  public AreaCodeNumberSource get()
  {
    // Both casts are checked at runtime, so a wrongly bound provider throws ClassCastException
    // here.
    return providePurchaseUseCase((NumberPurchaseRepositoryV2)repositoryProvider.get(), (PhoneNumberFormatter)schedulerProvider.get());
  }
}
