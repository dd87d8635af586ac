/*
 * Backs a country picker screen. It loads the country list into a ViewState flow for the UI and
 * turns a tapped country into a navigation call. Loading starts when the UI begins collecting
 * getScreenState, and it runs again whenever the error state's retry action calls requestRefresh.
 * The header is a fixed StateFlow built from string resources. Navigation goes through a weakly
 * held navigator, and every call is skipped while the holder returns null.
 */
package ui.country

import androidx.lifecycle.viewModelScope
import app.ui.extensions.debounceLoadingState
import app.resources.StringResources
import app.resources.purchasePhoneCountrySubtitle
import app.resources.purchasePhoneCountryTitle
import app.analytics.EventListener
import app.analytics.SelectCountryScreenView
import app.analytics.WeakHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import navigation.BaseViewModel
import app.ui.common.UiText
import numbergroup.SelectNumberGroupParameters
import country.list.CountryListEvent
import app.numbers.CountryInfo
import app.numbers.SelectRegionParametersV2
import app.header.HeaderData
import onboarding.OnboardingProgressionUseCase
import app.numbers.NumberSelectionData
import app.trial.TrialEligibility2
import countryselection.SelectCountryNavigator
import app.screenstate.ViewState
import network.result.Result

class CountrySelectionViewModel(
    private val countryListRepository: CountryListRepository,
    analyticsUseCase: EventListener,
    onboardingProgressionUseCase: OnboardingProgressionUseCase,
) : BaseViewModel(analyticsUseCase, onboardingProgressionUseCase) {

    override val screenViewEvent = SelectCountryScreenView
    /**
     * Set from outside. Every navigation call goes through get()?., so an unset or cleared holder
     * makes clicks and skip do nothing.
     */
    var navigationDelegate: WeakHolder<SelectCountryNavigator> = WeakHolder(null)

    private val initialState =
        HeaderData.Standard(
            title = UiText.Resource(StringResources.purchasePhoneCountryTitle),
            subTitle = UiText.Resource(StringResources.purchasePhoneCountrySubtitle),
            pillText = null,
        )

    /**
     * Declared as StateFlow, so callers can only read it and the header stays at initialState.
     */
    private val countryState: StateFlow<HeaderData.Standard> = MutableStateFlow(initialState)

    fun getCountryState() = countryState

    /**
     * With no replay and one buffer slot, tryEmit can queue one refresh while the collector is
     * busy. Further requests made before that slot is taken return false and are dropped, so rapid
     * retries collapse into one.
     */
    private val refreshChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private fun requestRefresh() {
        refreshChannel.tryEmit(Unit)
    }

    // Loads once when collection starts and again on every refresh request.
    private val screenState =
        refreshChannel.onStart { emit(Unit) }.transformLatest {
            // transformLatest cancels a load still in flight when a new refresh arrives, so only
            // the newest request emits. Each run emits Loading first, then either Success with the
            // list or Error.
            emitAll(
                flow {
                    emit(ViewState.Loading)

                    // On failure the error state carries requestRefresh as its retry action, which
                    // feeds back into refreshChannel and restarts this chain.
                    countryListRepository.getCountryList(null).let { result ->
                        when (result) {
                            is Result.Success -> {
                                emit(ViewState.Success(result.data))
                            }

                            is Result.Failure -> emit(ViewState.Error(result.error.toErrorState { requestRefresh() }))
                        }
                    }
                },
            )
        }.debounceLoadingState().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            ViewState.Loading,
        )

    /**
     * Shared via stateIn. It starts as Loading and keeps the upstream alive for 5 seconds after
     * the last subscriber leaves, so a quick re-subscribe reuses the result. After that it reloads
     * from onStart.
     */
    fun getScreenState() = screenState

    override fun onSkipPurchase() {
        navigationDelegate.get()?.onContinueClicked()
    }

    fun handleEvent(event: CountryListEvent) {
        when (event) {
            is CountryListEvent.CountryClicked -> {
                // A country without number group data goes to number group selection. Otherwise
                // the group decides between the number screen and the region screen.
                when (val numberGroupViewData = event.numberGroupViewData) {
                    null -> navigationDelegate.get()?.navigateToNumberGroup(
                        SelectNumberGroupParameters(
                            CountryInfo(event.countryCode, event.countryName),
                            event.trialEligibility?.let { TrialEligibility2(it.days) },
                        ),
                    )

                    else -> {
                        // Region selection is skipped only when the group allows it: if
                        // canSkipRegionSelection is true, navigation goes straight to number
                        // selection with the group id.
                        if (numberGroupViewData.canSkipRegionSelection) {
                            navigationDelegate.get()?.navigateToNumberV2(
                                NumberSelectionData.CountryCodeAndNumberGroup(
                                    numberGroupId = numberGroupViewData.id,
                                    countryInfo = CountryInfo(
                                        event.countryCode,
                                        event.countryName,
                                    ),
                                    trialEligibility = event.trialEligibility?.let { TrialEligibility2(it.days) },
                                    isIdVerificationRequired = event.isIdVerificationRequired,
                                ),
                            )
                        } else {
                            // Region selection also receives hasLocationSearch from the group.
                            // Trial eligibility becomes TrialEligibility2 with the same days, or
                            // stays null when the event has none.
                            navigationDelegate.get()?.navigateToRegionV2(
                                SelectRegionParametersV2(
                                    numberGroupId = numberGroupViewData.id,
                                    hasLocationSearch = numberGroupViewData.hasLocationSearch,
                                    countryInfo = CountryInfo(
                                        event.countryCode,
                                        event.countryName,
                                    ),
                                    trialEligibility = event.trialEligibility?.let { TrialEligibility2(it.days) },
                                    isIdVerificationRequired = event.isIdVerificationRequired,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }
}
