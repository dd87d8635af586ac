/*
 * Builds SelectNumberViewModelV2 instances for its assisted factory, combining the caller's
 * NumberSelectionData with dependencies held as Providers. Each create call asks every Provider
 * for an instance at that moment, not when the factory is constructed.
 */
package app.numbers.search

import app.analytics.EventListener
import app.navigation4.SelectNumberViewModelV2
import app.text.TextFormatter
import javax.inject.Provider
import numbersearch.AvailableNumbersUseCase
import app.numbers.NumberSelectionData
import onboarding.OnboardingProgressionUseCase

class PhoneNumberSearchViewModelFactory(
    private val availableNumbersUseCase: Provider<AvailableNumbersUseCase>,
    private val flagEmojiProvider: Provider<TextFormatter>,
    private val analyticsUseCase: Provider<EventListener>,
    private val onboardingProgressionUseCase: Provider<OnboardingProgressionUseCase>,
) : SelectNumberViewModelV2.AssistedFactory {

    /**
     * The parameters are passed through unchanged. Whether each Provider.get returns a fresh or a
     * shared instance depends on how that Provider is bound.
     */
    override fun create(parameters: NumberSelectionData): SelectNumberViewModelV2 {
        return SelectNumberViewModelV2(
            parameters = parameters,
            getAvailableNumbersUseCase = availableNumbersUseCase.get(),
            flagEmojiProvider = flagEmojiProvider.get(),
            analyticsUseCase = analyticsUseCase.get(),
            onboardingProgressionUseCase = onboardingProgressionUseCase.get(),
        )
    }
}
