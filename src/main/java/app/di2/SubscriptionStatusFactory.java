/*
 * Supplies a LifecycleHandler. On each get(), it resolves a BillingRepository and passes it to
 * AppModule2.Providers.provideBillingUseCase, rejecting null with NullPointerException.
 */
package app.di2;

import app.billing4.BillingRepository;
import app.lifecycle.LifecycleHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionStatusFactory implements Factory<LifecycleHandler> {
  // Raw provider; get() casts its value to BillingRepository.
  private final Provider subscriptionProvider;

  private SubscriptionStatusFactory(Provider subscriptionProvider) {
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public LifecycleHandler get() {
    return provideSubscriptionStatus((BillingRepository) subscriptionProvider.get());
  }

  public static SubscriptionStatusFactory create(Provider subscriptionProvider) {
    return new SubscriptionStatusFactory(subscriptionProvider);
  }

  public static LifecycleHandler provideSubscriptionStatus(
      BillingRepository subscriptionsRepository) {
    // This method is static, so a LifecycleHandler can be built from an existing BillingRepository
    // without a factory instance.
    return Preconditions.checkNotNullFromProvides(AppModule2.Providers.provideBillingUseCase(subscriptionsRepository));
  }
}
