/*
 * Loads the number groups for one country into a screen state and turns the user's choice into
 * navigation. The state flow loads once when collection starts. Each emission on the reload
 * trigger starts a new load through flatMapLatest, which cancels any load still running. A failed
 * load produces an error state whose retry action emits on that same trigger. Selections go to the
 * navigator held in navigationDelegate, and nothing happens while it holds none.
 */
package numbergroup

import app.analytics.EventListener
import app.analytics.SelectNumberGroupScreenView
import app.analytics.WeakHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.extensions.debounceLoadingState
import app.header.HeaderData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import navigation.BaseViewModel
import network.result.Result
import app.numbers.NumberSelectionData.CountryCodeAndNumberGroup
import onboarding.OnboardingProgressionUseCase
import app.numbers.SelectRegionParametersV2
import app.resources.StringResources
import app.resources.phoneFreeTrial
import app.resources.purchasePhoneTypeTitle
import app.screenstate.ViewState
import numbergroup.SelectNumberGroupEvent.Select
import app.text.TextFormatter
import app.ui.common.UiText

class SelectNumberGroupViewModel(
    private val parameters: SelectNumberGroupParameters,
    private val getNumberGroupListUseCase: GetNumberGroupListUseCase,
    flagEmojiProvider: TextFormatter,
    analyticsUseCase: EventListener,
    onboardingProgressionUseCase: OnboardingProgressionUseCase,
) : BaseViewModel(analyticsUseCase, onboardingProgressionUseCase) {

    override val screenViewEvent = SelectNumberGroupScreenView

    /**
     * With no buffer, tryEmit fails while a collector is busy. The buffer of one lets emitReload
     * succeed from a plain callback, so a retry is not dropped.
     */
    private val reloadTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last subscriber
     * leaves, so a brief detach does not reload. After that, a new subscriber restarts from
     * onStart and triggers a fresh load.
     */
    val screenState = reloadTrigger
        // Emitting once on start triggers the initial load
        .onStart { emit(Unit) }
        .flatMapLatest {
            flow {
                // LoadingState is emitted before each request, so a retry after an error shows
                // loading again rather than the old error.
                emit(ViewState.LoadingState)
                when (val result = getNumberGroupListUseCase.getNumberGroups(parameters.countryInfo.countryCode, null)) {
                    is Result.Success -> {
                        emit(ViewState.SuccessState(result.data))
                    }

                    is Result.Failure -> {
                        // The retry lambda passed to toErrorState calls emitReload, which feeds
                        // back into reloadTrigger above.
                        emit(ViewState.ErrorState(result.error.toErrorState { emitReload() }))
                    }
                }
            }
        }
        .debounceLoadingState()
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            ViewState.LoadingState
        )

    /**
     * The header is built once at construction from the parameters. The pill appears only when
     * trialEligibility is non-null, with totalTrialDays as text, so 7 days becomes "7".
     */
    val initialState = HeaderData.Standard(
        title = UiText.Resource(StringResources.purchasePhoneTypeTitle),
        subTitle = UiText.Literal(
            "${flagEmojiProvider.format(parameters.countryInfo.countryCode)} ${parameters.countryInfo.countryName}"
        ),
        pillText = parameters.trialEligibility?.let {
            UiText.Resource(
                StringResources.phoneFreeTrial,
                it.totalTrialDays.toString()
            )
        }
    )

    /**
     * The holder starts empty and is set from outside. Until then, or once get() returns null,
     * every navigation call below is skipped.
     */
    var navigationDelegate: WeakHolder<SelectNumberGroupNavigator> = WeakHolder(null)

    private fun emitReload() {
        reloadTrigger.tryEmit(Unit)
    }

    override fun onSkipPurchase() {
        navigationDelegate.get()?.onContinueClicked()
    }

    fun handleEvent(event: SelectNumberGroupEvent) {
        when (event) {
            is Select -> {
                // A group that is already selected goes straight to onSuccess with its number
                // group. Otherwise the user is sent on to pick a region, carrying
                // hasLocationSearch.
                if (event.isNumberGroupSelected) {
                    navigationDelegate.get()?.let {
                        it.onSuccess(
                            (CountryCodeAndNumberGroup(
                                numberGroupId = event.numberGroupId,
                                countryInfo = parameters.countryInfo,
                                trialEligibility = parameters.trialEligibility,
                                isIdVerificationRequired = event.isIdVerificationRequired
                            ))
                        )
                    }
                } else {
                    navigationDelegate.get()?.let {
                        it.onSelectPhoneRegion(
                            SelectRegionParametersV2(
                                numberGroupId = event.numberGroupId,
                                hasLocationSearch = event.hasLocationSearch,
                                trialEligibility = parameters.trialEligibility,
                                countryInfo = parameters.countryInfo,
                                isIdVerificationRequired = event.isIdVerificationRequired
                            )
                        )
                    }
                }
            }
        }
    }

    interface AssistedFactory {
        fun create(parameters: SelectNumberGroupParameters): SelectNumberGroupViewModel
    }

    companion object {
        fun providesFactory(
            assistedFactory: AssistedFactory,
            parameters: SelectNumberGroupParameters
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // modelClass and extras are ignored. The factory always returns the instance built by
            // the assisted factory with the captured parameters.
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras
            ): T {
                return assistedFactory.create(parameters) as T
            }
        }
    }
}
