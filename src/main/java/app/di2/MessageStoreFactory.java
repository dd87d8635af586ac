/*
 * Supplies a ChangeBillingCycleUseCase. On each get(), it resolves a PricingRepository from the
 * held provider and passes it to AppModule2.Providers.bindBillingCycleUseCase, failing with
 * NullPointerException on a null result.
 */
package app.di2;

import pricing.PricingRepository;
import pricing.ChangeBillingCycleUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageStoreFactory implements Factory<ChangeBillingCycleUseCase> {
  // Raw provider; get() casts its value to PricingRepository.
  private final Provider storeProvider;

  private MessageStoreFactory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public ChangeBillingCycleUseCase get() {
    return provideMessageStore((PricingRepository) storeProvider.get());
  }

  public static MessageStoreFactory create(Provider storeProvider) {
    return new MessageStoreFactory(storeProvider);
  }

  public static ChangeBillingCycleUseCase provideMessageStore(
      PricingRepository pricingRepository) {
    // This method is static, so the use case can be built from a PricingRepository without a
    // factory instance.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindBillingCycleUseCase(pricingRepository));
  }
}
