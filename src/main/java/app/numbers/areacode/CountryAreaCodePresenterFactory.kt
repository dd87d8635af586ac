/*
 * Builds a SelectRegionViewModelV2 for the given region parameters, pulling each dependency from
 * its Provider at creation time.
 */
package app.numbers.areacode

import app.countrycodes.SelectRegionViewModelV2
import app.numbers.SelectRegionParametersV2
import app.analytics.EventListener
import app.text.TextFormatter
import onboarding.OnboardingProgressionUseCase
import javax.inject.Provider
import app.countrycodes.CountryCodeApi

class CountryAreaCodePresenterFactory(
    private val getCountryAreaCodeListUseCase: Provider<CountryCodeApi>,
    private val flagEmojiProvider: Provider<TextFormatter>,
    private val analyticsUseCase: Provider<EventListener>,
    private val onboardingProgressionUseCase: Provider<OnboardingProgressionUseCase>
) : SelectRegionViewModelV2.AssistedFactory {
    /**
     * Every call resolves all four providers again, so each view model gets whatever instances
     * those providers supply at that moment, paired with the caller's parameters.
     */
    override fun create(
        parameters: SelectRegionParametersV2
    ) = SelectRegionViewModelV2(
        parameters,
        getCountryAreaCodeListUseCase.get(),
        flagEmojiProvider.get(),
        analyticsUseCase.get(),
        onboardingProgressionUseCase.get()
    )
}
