/*
 * Builds IncompletePurchaseRepositoryImpl instances for Dagger from two providers, one yielding a
 * DefaultSharedPrefRepository and one a PurchaseReminderScheduler. create only stores the
 * providers. Each get call asks both providers for a value and hands the pair to newInstance, so
 * whether repositories share dependencies depends on how those providers are scoped.
 */
package com.alleren.base.repository.incompletepurchase;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;

import app.reminders.PurchaseReminderScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IncompletePurchaseRepositoryImpl_Factory implements Factory {
  private final Provider sharedPrefRepositoryProvider;

  private final Provider purchaseReminderSchedulerProvider;

  private IncompletePurchaseRepositoryImpl_Factory(
      Provider sharedPrefRepositoryProvider,
      Provider purchaseReminderSchedulerProvider) {
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
    this.purchaseReminderSchedulerProvider = purchaseReminderSchedulerProvider;
  }

  @Override
  public IncompletePurchaseRepositoryImpl get() {
    // The providers are untyped, so a provider bound to the wrong type fails here with a
    // ClassCastException when get runs, not when the factory is created.
    return newInstance((DefaultSharedPrefRepository) sharedPrefRepositoryProvider.get(), (PurchaseReminderScheduler) purchaseReminderSchedulerProvider.get());
  }

  public static IncompletePurchaseRepositoryImpl_Factory create(
      Provider sharedPrefRepositoryProvider,
      Provider purchaseReminderSchedulerProvider) {
    return new IncompletePurchaseRepositoryImpl_Factory(sharedPrefRepositoryProvider, purchaseReminderSchedulerProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the repository directly, without going
   * through the providers.
   */
  public static IncompletePurchaseRepositoryImpl newInstance(DefaultSharedPrefRepository sharedPrefRepository, PurchaseReminderScheduler purchaseReminderScheduler) {
    return new IncompletePurchaseRepositoryImpl(sharedPrefRepository, purchaseReminderScheduler);
  }
}
