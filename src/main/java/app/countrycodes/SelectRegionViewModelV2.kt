/*
 * Drives a region-selection screen for buying a phone number. At construction it builds the
 * header: a flag-and-country title, a subtitle, an optional free-trial pill, and a
 * country-specific search placeholder when location search is on. It also exposes a screen state
 * that fetches the country's area codes once collected, and fetches again whenever a failed load's
 * retry action fires through the retry trigger. User events update the search query or pass a
 * NumberSelectionData result to the weakly held navigation listener; if that listener is unset,
 * the result is dropped.
 */
package app.countrycodes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.EventListener
import app.analytics.SelectNumberSearchClickEvent
import app.analytics.SelectRegionScreenView
import app.analytics.WeakHolder
import app.header.HeaderData
import app.resources.Res
import app.resources.getPhoneFreeTrial
import app.resources.getPurchasePhoneRegionTitle
import app.resources.getPurchasePhoneSearch
import app.resources.getPurchasePhoneSearchCA
import app.resources.getPurchasePhoneSearchUS
import app.screenstate.ViewState
import app.text.TextFormatter
import app.ui.common.UiText
import app.ui.extensions.debounceLoadingState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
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
import network.result.Result
import app.numbers.NumberSelectionData
import onboarding.OnboardingProgressionUseCase
import regionselection.SelectRegionEvent
import app.numbers.SelectRegionParametersV2

/**
 * Per-screen parameters arrive through assisted injection, while the use cases and formatter come
 * from the dependency graph.
 */
class SelectRegionViewModelV2
    @AssistedInject
    constructor(
        @Assisted private val parameters: SelectRegionParametersV2,
        private val getCountryAreaCodeListUseCase: CountryCodeApi,
        flagEmojiProvider: TextFormatter,
        analyticsUseCase: EventListener,
        onboardingProgressionUseCase: OnboardingProgressionUseCase,
    ) : BaseViewModel(
            analyticsUseCase,
            onboardingProgressionUseCase,
        ) {
        // Used by providesFactory so the assisted parameters can reach a ViewModelProvider.
        @dagger.assisted.AssistedFactory
        interface AssistedFactory {
            fun create(parameters: SelectRegionParametersV2): SelectRegionViewModelV2
        }

        override val screenViewEvent: SelectRegionScreenView =
            SelectRegionScreenView

        // Built once during construction from the parameters, so the header never changes for the
        // lifetime of this view model.
        val initialState: HeaderData = buildRegionItems(flagEmojiProvider)

        // Starts empty, so a search click before any typing sends an empty location.
        val searchQuery: MutableStateFlow<String> = MutableStateFlow("")

        // The single buffer slot lets the non-suspending tryEmit in emitRetry succeed while the
        // collector is busy; a second retry sent before the first is consumed is dropped.
        private val retryTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

        // Loads the area codes once on start and again on every retry request.
        val screenState: StateFlow<ViewState<*>> =
            retryTrigger
                .onStart { emit(Unit) }
                .transformLatest {
                    // transformLatest cancels any load still in flight when a new retry arrives,
                    // so only the newest request's result reaches the state. The shared state
                    // keeps running for five seconds after the last collector leaves, then
                    // restarts from onStart on the next collection.
                    emitAll(
                        flow {
                            // Emitting loading first makes each retry show loading again rather
                            // than leaving the previous error on screen.
                            emit(ViewState.LoadingState)
                            val result =
                                getCountryAreaCodeListUseCase.getCountryAreaCodes(
                                    countryCode = parameters.countryInfo.countryCode,
                                    numberGroupId = parameters.numberGroupId,
                                )
                            // Success carries the fetched data as is, while Failure becomes an
                            // error state whose retry action is wired below.
                            emit(
                                when (result) {
                                    is Result.Success ->
                                        ViewState.SuccessState(
                                            result.data,
                                        )
                                    is Result.Failure ->
                                        ViewState.ErrorState(
                                                result.error.toErrorState {
                                                    // Tapping retry on the error state feeds
                                                    // retryTrigger, which restarts the transformLatest
                                                    // block above.
                                                    emitRetry()
                                                },
                                        )
                                },
                            )
                        },
                    )
                }.debounceLoadingState()
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
                    initialValue = ViewState.LoadingState,
                )

        // Held weakly and null until the screen assigns a listener, so every navigation call below
        // silently does nothing while it is unset or collected.
        var navigationDelegate: WeakHolder<ResultListener> = WeakHolder(null)

        // Assembles the header from the parameters alone, with the formatter used only for the
        // title prefix.
        private fun buildRegionItems(flagEmojiProvider: TextFormatter): HeaderData {
            val textTitle =
                UiText.Literal(
                    "${flagEmojiProvider.format(parameters.countryInfo.countryCode)} ${parameters.countryInfo.countryName}",
                )

            val fallbackResources = Res.string
            val subTitle =
                UiText.Resource(
                    getPurchasePhoneRegionTitle(fallbackResources),
                )

            // The pill exists only when trial eligibility is present, and its string resource
            // takes the total trial days as a format argument.
            val pillText =
                parameters.trialEligibility?.let {
                    UiText.Resource(
                        getPhoneFreeTrial(fallbackResources),
                        it.totalTrialDays,
                    )
                }

            // The search variant is chosen only when the parameters enable location search. Its
            // placeholder depends on the country code: "CA" and "US" get their own strings, and
            // any other code, for example "GB", gets the generic one.
            return if (parameters.hasLocationSearch) {
                HeaderData.Search(
                    title = textTitle,
                    subTitle = subTitle,
                    pillText = pillText,
                    searchPlaceholder =
                        UiText.Resource(
                                when (parameters.countryInfo.countryCode) {
                                    "CA" -> {
                                        getPurchasePhoneSearchCA(
                                            fallbackResources,
                                        )
                                    }
                                    "US" -> {
                                        getPurchasePhoneSearchUS(
                                            fallbackResources,
                                        )
                                    }
                                    else -> {
                                        getPurchasePhoneSearch(
                                            fallbackResources,
                                        )
                                    }
                                },
                        ),
                )
            } else {
                // Without location search the header has the same title, subtitle and pill but no
                // search field.
                HeaderData.Standard(
                    title = textTitle,
                    subTitle = subTitle,
                    pillText = pillText,
                )
            }
        }

        // tryEmit does not suspend, so this can be called from the error state's plain callback
        // outside a coroutine.
        private fun emitRetry() {
            retryTrigger.tryEmit(Unit)
        }

        // Skipping the purchase goes to the listener's perform rather than producing a selection
        // result.
        override fun onSkipPurchase() {
            navigationDelegate.get()?.perform()
        }

        fun onEvent(event: SelectRegionEvent) {
            when (event) {
                is SelectRegionEvent.AreaCodeSelected -> {
                    // The chosen area code is combined with all the screen parameters so the next
                    // step has the full context of the selection.
                    navigationDelegate.get()?.onResult(
                            NumberSelectionData.AreaCode(
                                areaCode = event.areaCode,
                                areaName = event.areaName,
                                numberGroupId = parameters.numberGroupId,
                                countryInfo = parameters.countryInfo,
                                trialEligibility = parameters.trialEligibility,
                                isIdVerificationRequired =
                                    parameters.isIdVerificationRequired,
                            ),
                    )
                }
                is SelectRegionEvent.ValueChanged -> {
                    // Stores the text so a later SearchClick can send it as the location.
                    searchQuery.value = event.value
                }
                SelectRegionEvent.SearchClick -> {
                    // The analytics event is logged even when no listener is set to receive the
                    // result.
                    analyticsUseCase.onEvent(event = SelectNumberSearchClickEvent)
                    // Sends the current query text as the location, together with the same screen
                    // parameters an area-code selection carries.
                    navigationDelegate.get()?.onResult(
                            NumberSelectionData.Location2(
                                location = searchQuery.value,
                                numberGroupId = parameters.numberGroupId,
                                isIdVerificationRequired =
                                    parameters.isIdVerificationRequired,
                                trialEligibility = parameters.trialEligibility,
                                countryInfo = parameters.countryInfo,
                            ),
                    )
                }
            }
        }

        companion object {
            /**
             * Wraps the assisted factory so the parameters are captured in the returned provider
             * factory.
             */
            fun providesFactory(
                assistedFactory: AssistedFactory,
                parameters: SelectRegionParametersV2,
            ): ViewModelProvider.Factory =
                object : ViewModelProvider.Factory {
                    // Builds the view model from the captured parameters; modelClass and extras
                    // are not consulted.
                    override fun <T : ViewModel> create(
                        modelClass: Class<T>,
                        extras: CreationExtras,
                    ): T = assistedFactory.create(parameters) as T
                }
        }
    }
