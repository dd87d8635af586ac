/*
 * Builds ChangeBillingCycleViewModel for the assisted factory, combining the caller's parameters
 * with dependencies pulled from Dagger providers.
 */
package app.googlepay

import app.analytics.EventListener
import javax.inject.Provider
import pricing.ChangeBillingCycleParams
import pricing.ChangeBillingCycleUseCase
import pricing.ChangeBillingCycleViewModel

class ChangeBillingCycleViewModelFactory(
  private val changeBillingCycleUseCase: Provider<ChangeBillingCycleUseCase>,
  private val analyticsUseCase: Provider<EventListener>
) : ChangeBillingCycleViewModel.AssistedFactory {
  /**
   * Each call asks both providers again, so whether instances are shared depends on how they are
   * bound.
   */
  override fun create(parameters: ChangeBillingCycleParams): ChangeBillingCycleViewModel {
    return ChangeBillingCycleViewModel(
      parameters = parameters,
      changeBillingCycleUseCase = changeBillingCycleUseCase.get(),
      analyticsUseCase = analyticsUseCase.get()
    )
  }
}
