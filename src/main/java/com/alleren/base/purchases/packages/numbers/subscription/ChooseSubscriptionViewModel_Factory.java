/*
 * Builds ChooseSubscriptionViewModel instances from four providers: the subscription repository,
 * the number purchase repository, the trial eligibility use case and the billing repository.
 * create only stores the providers; get resolves all four afresh on each call, in constructor
 * order, and passes them to newInstance. Nothing is cached, so each get call produces a new view
 * model with whatever the providers return at that moment.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

import com.alleren.base.purchases.GetTrialEligibilityUseCase;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import app.billing4.BillingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChooseSubscriptionViewModel_Factory implements Factory {
  private final Provider chooseSubscriptionRepositoryProvider;

  private final Provider numberPurchaseRepositoryProvider;

  private final Provider getTrialEligibilityUseCaseProvider;

  private final Provider billingRepositoryProvider;

  private ChooseSubscriptionViewModel_Factory(
      Provider chooseSubscriptionRepositoryProvider,
      Provider numberPurchaseRepositoryProvider,
      Provider getTrialEligibilityUseCaseProvider,
      Provider billingRepositoryProvider) {
    this.chooseSubscriptionRepositoryProvider = chooseSubscriptionRepositoryProvider;
    this.numberPurchaseRepositoryProvider = numberPurchaseRepositoryProvider;
    this.getTrialEligibilityUseCaseProvider = getTrialEligibilityUseCaseProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  @Override
  public ChooseSubscriptionViewModel get() {
    // The providers are raw, so each result is cast to the parameter type at its position;
    // swapping two providers in create would surface as a ClassCastException here rather than at
    // compile time.
    return newInstance((ChooseSubscriptionRepository) chooseSubscriptionRepositoryProvider.get(), (NumberPurchaseRepository) numberPurchaseRepositoryProvider.get(), (GetTrialEligibilityUseCase) getTrialEligibilityUseCaseProvider.get(), (BillingRepository) billingRepositoryProvider.get());
  }

  public static ChooseSubscriptionViewModel_Factory create(
      Provider chooseSubscriptionRepositoryProvider,
      Provider numberPurchaseRepositoryProvider,
      Provider getTrialEligibilityUseCaseProvider,
      Provider billingRepositoryProvider) {
    return new ChooseSubscriptionViewModel_Factory(chooseSubscriptionRepositoryProvider, numberPurchaseRepositoryProvider, getTrialEligibilityUseCaseProvider, billingRepositoryProvider);
  }

  /**
   * Can be called directly with ready-made dependencies, bypassing the providers.
   */
  public static ChooseSubscriptionViewModel newInstance(
      ChooseSubscriptionRepository chooseSubscriptionRepository,
      NumberPurchaseRepository numberPurchaseRepository,
      GetTrialEligibilityUseCase getTrialEligibilityUseCase,
      BillingRepository billingRepository) {
    return new ChooseSubscriptionViewModel(chooseSubscriptionRepository, numberPurchaseRepository, getTrialEligibilityUseCase, billingRepository);
  }
}
