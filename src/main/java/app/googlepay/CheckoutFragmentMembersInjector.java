/*
 * Static injection helpers. They write the navigator into the fragment's purchaseLauncher field
 * and the assisted view-model factory into its viewModelFactory field.
 */
package app.googlepay;

import app.billing.plan.ActivityFlow;

import dagger.MembersInjector;

import pricing.ChangeBillingCycleViewModel;

public abstract class CheckoutFragmentMembersInjector implements
        MembersInjector<ChangeBillingCycleFragment> {
  public static void injectNavigator(ChangeBillingCycleFragment instance, ActivityFlow navigator) {
    instance.purchaseLauncher = navigator;
  }

  public static void injectFactory(ChangeBillingCycleFragment instance, ChangeBillingCycleViewModel.AssistedFactory factory) {
    instance.viewModelFactory = factory;
  }
}
