/*
 * Drives a screen that lists the phone numbers available for a selection and passes a tapped
 * number on to package selection. The header's title, subtitle and trial pill are fixed once, when
 * the object is built, from the selection variant. The number list comes from a flow that starts
 * on a retry signal and moves through loading, error, empty and success states. That flow is
 * shared as a StateFlow while the screen observes it. Navigation goes through a weakly held
 * handler that the host assigns, and it does nothing while that holder is empty.
 */
package app.navigation4

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.EventListener
import app.analytics.SelectNumberScreenView
import app.analytics.WeakHolder
import app.error.ErrorViewDataFactory
import app.header.HeaderData
import app.resources.Res
import app.resources.getPhoneFreeTrial
import app.resources.getPurchasePhoneNumberTitle
import app.screenstate.ViewState
import app.text.TextFormatter
import app.ui.common.UiText
import app.ui.extensions.debounceLoadingState
import kotlinx.coroutines.flow.*
import navigation.BaseViewModel
import network.result.Result
import numbers.NumberListViewData
import app.numbers.NumberSelectionData
import numbers.NumberViewEvent
import onboarding.OnboardingProgressionUseCase
import packages.ChoosePackageParametersV2
import packages.PackageListType
import numbersearch.AvailableNumbersUseCase

class SelectNumberViewModelV2(
    private val parameters: NumberSelectionData,
    private val getAvailableNumbersUseCase: AvailableNumbersUseCase,
    flagEmojiProvider: TextFormatter,
    analyticsUseCase: EventListener,
    onboardingProgressionUseCase: OnboardingProgressionUseCase,
) : BaseViewModel(analyticsUseCase, onboardingProgressionUseCase) {

    interface AssistedFactory {
        fun create(
            parameters: NumberSelectionData,
        ): SelectNumberViewModelV2
    }

    companion object {
        /**
         * The factory ignores modelClass and extras and always builds this view model from the
         * captured parameters. The unchecked cast only holds when the caller asks for this type.
         */
        fun providesFactory(
            assistedFactory: AssistedFactory,
            parameters: NumberSelectionData,
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(
                    modelClass: Class<T>,
                    extras: CreationExtras,
                ): T = assistedFactory.create(parameters) as T
            }
    }

    override val screenViewEvent: SelectNumberScreenView = SelectNumberScreenView

    var navigationDelegate: WeakHolder<NavigationHandler> = WeakHolder(null)

    /**
     * Location2 puts the purchase title resource in the title and the flag plus location in the
     * subtitle. Every other variant shows the purchase title as its subtitle. LatLon gets an empty
     * literal title.
     */
    val uiState = HeaderData.Standard(
        title = when (parameters) {
            is NumberSelectionData.AreaCode -> UiText.Literal("${flagEmojiProvider.format(parameters.countryInfo.countryCode)} ${parameters.areaName} (${parameters.areaCode})")
            is NumberSelectionData.CountryCodeAndNumberGroup -> UiText.Literal("${flagEmojiProvider.format(parameters.countryInfo.countryCode)} ${parameters.countryInfo.countryName}")
            is NumberSelectionData.Location2 -> UiText.Resource(Res.string.getPurchasePhoneNumberTitle())
            is NumberSelectionData.LatLon -> UiText.Literal("")
        },
        subTitle = if (parameters is NumberSelectionData.Location2) {
            UiText.Literal("${flagEmojiProvider.format(parameters.countryInfo.countryCode)} ${parameters.location}")
        } else {
            UiText.Resource(Res.string.getPurchasePhoneNumberTitle())
        },
        pillText = buildTrialLabel()
    )

    /**
     * A buffer of one lets the non-suspending retry callback succeed while the collector is busy.
     */
    private val retryChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val screenState: StateFlow<ViewState<*>>

    /**
     * WhileSubscribed(5_000L) keeps loading alive for five seconds after the last observer leaves.
     * If the screen subscribes again after that, onStart fires again and the numbers are fetched
     * anew.
     */
    init {

        // Loads the available numbers once on start and again on every retry.
        screenState = retryChannel
            .onStart { emit(Unit) }
            .transformLatest {
                // transformLatest cancels a fetch that is still running when a new retry arrives,
                // so only the newest result reaches the state.
                emitAll(
                    flow {
                        emit(ViewState.LoadingState)

                        val result = getAvailableNumbersUseCase(parameters)
                        when (result) {
                            is Result.Failure -> {
                                // The retry callback is stored in the error state, so the error
                                // view can start a fresh load through retryChannel.
                                val error = result.error.toErrorState(::retry)
                                emit(ViewState.ErrorState(error))
                            }

                            is Result.Success -> {
                                val sortedNumbers = result.data
                                // A successful but empty result is shown as an error state whose
                                // action navigates back instead of retrying.
                                if (sortedNumbers.isEmpty()) {
                                    val error = ErrorViewDataFactory.emptyStateData(::navigateBack)
                                    emit(ViewState.ErrorState(error))
                                } else {
                                    emit(
                                        ViewState.SuccessState(
                                            NumberListViewData(
                                                sortedNumbers,
                                            ),
                                        ),
                                    )
                                }
                            }
                        }
                    },
                )
            }
            .debounceLoadingState()
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000L),
                initialValue = ViewState.LoadingState,
            )
    }

    /**
     * Without trialEligibility there is no pill. For example, totalTrialDays of 7 passes "7" into
     * the free-trial string.
     */
    private fun buildTrialLabel(): UiText? = parameters
        .trialEligibility?.let {
            UiText.Resource(
                Res.string.getPhoneFreeTrial(),
                it.totalTrialDays.toString(),
            )
        }

    override fun onSkipPurchase() {
        navigationDelegate.get()?.perform()
    }

    fun handleEvent(event: NumberViewEvent) {
        when (event) {
            is NumberViewEvent.NumberClicked -> {
                // The featured package list is opened in a bottom sheet with the tapped number and
                // its capabilities, along with group, trial, country and ID-verification values
                // copied from the selection parameters.
                navigationDelegate.get()
                    ?.showBottomSheet(
                        ChoosePackageParametersV2(
                            selectionType = PackageListType.FEATURED_PACKAGES,
                            number = event.itemViewData.number,
                            capabilities = event.itemViewData.capabilities,
                            numberGroupId = parameters.numberGroupId,
                            trialEligibility = parameters.trialEligibility,
                            countryInfo = parameters.countryInfo,
                            isIdVerificationRequired = parameters.isIdVerificationRequired,
                        ),
                    )
            }
        }
    }

    private fun retry() {
        // The result of tryEmit is ignored. With no collector active, the signal is dropped.
        retryChannel.tryEmit(Unit)
    }

    private fun navigateBack() {
        navigationDelegate.get()?.navigateBack()
    }
}
