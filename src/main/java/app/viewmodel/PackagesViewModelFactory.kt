/*
 * Builds PackageListViewModel instances from per-screen parameters and pulls each dependency from
 * a Provider. Every create call asks all seven providers again. Whether successive view models
 * share a dependency instance therefore depends on how each provider is scoped.
 */
package app.viewmodel

import app.analytics.EventListener
import app.analytics.PhoneNumberFormatter
import app.catalog.BalanceChecker
import app.catalog.PackageCatalog
import app.messaging.MessageSender
import app.navigation.PackageListViewModel
import app.navigation.PackageListViewModel.PackageListViewModelFactory
import onboarding.OnboardingProgressionUseCase
import app.text.TextFormatter
import javax.inject.Provider
import packages.ChoosePackageParametersV2

/**
 * The providers are held unresolved, so building this factory creates none of the dependencies.
 */
class PackagesViewModelFactory(
    private val getFeaturedPackageListUseCase: Provider<MessageSender>,
    private val getPackageListUseCase: Provider<PackageCatalog>,
    private val phoneNumberFormatter: Provider<PhoneNumberFormatter>,
    private val hasEnoughCreditsUseCase: Provider<BalanceChecker>,
    private val flagEmojiProvider: Provider<TextFormatter>,
    private val analyticsUseCase: Provider<EventListener>,
    private val onboardingProgressionUseCase: Provider<OnboardingProgressionUseCase>,
) : PackageListViewModelFactory {
    /**
     * The parameters pass straight through. Each provided dependency goes to the view model
     * argument with the same name, even where that name differs from its type.
     */
    override fun create(parameters: ChoosePackageParametersV2): PackageListViewModel {
        return  PackageListViewModel(
            parameters = parameters,
            getFeaturedPackageListUseCase = getFeaturedPackageListUseCase.get(),
            getPackageListUseCase = getPackageListUseCase.get(),
            phoneNumberFormatter = phoneNumberFormatter.get(),
            hasEnoughCreditsUseCase = hasEnoughCreditsUseCase.get(),
            flagEmojiProvider = flagEmojiProvider.get(),
            analyticsUseCase = analyticsUseCase.get(),
            onboardingProgressionUseCase = onboardingProgressionUseCase.get(),
        )
    }
}
