/*
 * Hosts a Compose screen in the number purchase flow where the user picks a region of a country,
 * then sends the choice on to the number selection screen. The screen's view model is created
 * lazily from the navigation arguments through an injected assisted factory, so injection in
 * onAttach has to finish before anything reads screenTracker. onCreateView registers the fragment
 * as the view model's navigation delegate and renders SelectRegionView from the view model's
 * state. Selections come back through onResult, which turns them into navigation arguments, and
 * perform passes navigation on to the activity-scoped StartupViewModel.
 */
package com.alleren.base.purchasesV2.region

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.numbers.areacode.SelectRegionFragmentV2Args
import app.numbers.NumberSelectionData
import app.navigation2.purchaseFlowNavigableView
import app.region.layout.SelectRegionView
import app.countrycodes.ResultListener
import app.countrycodes.SelectRegionViewModelV2
import app.numbers.CountryInfo
import app.numbers.SelectRegionParametersV2
import app.inject.registration.StartupViewModel
import app.trial.TrialEligibility2
import app.viewutil.navigateSafely
import app.analytics.WeakHolder

class SelectRegionFragmentV2 : BaseScreenFragment<SelectRegionViewModelV2>(), ResultListener  {

    /**
     * Set by AndroidSupportInjection in onAttach; the view model factory lambda reads it, so
     * touching the view model before injection throws for an uninitialized lateinit.
     */
    @Inject
    lateinit var viewModelFactory: SelectRegionViewModelV2.AssistedFactory

    private val args by navArgs<SelectRegionFragmentV2Args>()

    // The view model is built from the navigation arguments of this screen
    private val viewModel by viewModels<SelectRegionViewModelV2> {
        val countryName = args.argument.countryName
        val countryCode = args.argument.countryCode
        val countryInfo = CountryInfo(
            countryCode = countryCode,
            countryName = countryName
        )

        val numberGroupId = args.argument.numberGroupId
        val hasLocationSearch = args.argument.hasLocationSearch
        // A missing trialDays gives null eligibility rather than zero days; for example, trialDays
        // 7 becomes TrialEligibility2(totalTrialDays = 7).
        val trialEligibility = args.argument.trialDays?.let {
            TrialEligibility2(
                totalTrialDays = it.toInt()
            )
        }

        val requiresVerification = args.argument.isIdVerificationRequired

        val selectRegionParametersV2 = SelectRegionParametersV2(
            numberGroupId = numberGroupId,
            hasLocationSearch = hasLocationSearch,
            trialEligibility = trialEligibility,
            countryInfo = countryInfo,
            isIdVerificationRequired = requiresVerification
        )

        // The returned factory binds these parameters to the assisted factory, so the view model
        // is built once per fragment scope with the arguments present at first access.
        SelectRegionViewModelV2.providesFactory(
            assistedFactory = viewModelFactory,
            parameters = selectRegionParametersV2
        )
    }

    private val sharedViewModel by activityViewModels<StartupViewModel>()

    /**
     * Reading this property is what creates the lazy view model, here first in onCreateView.
     */
    override val screenTracker: SelectRegionViewModelV2
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // The fragment is registered again each time the view is created, so a recreated view
            // replaces the earlier delegate.
            screenTracker.navigationDelegate = WeakHolder(this@SelectRegionFragmentV2)

            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment, so the composition does not outlive the view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val readSelectedNumberState by screenTracker.screenState.collectAsStateWithLifecycle()

                val readStringState by screenTracker.searchQuery.collectAsStateWithLifecycle()

                // Unlike the two flows above, this value is read through property delegation, so
                // recomposition tracks it only as a Compose State.
                val readCountryState by screenTracker.skipPurchaseState

                purchaseFlowNavigableView(
                    onSkipButtonClicked = screenTracker::onSkipButtonClicked,
                    content = {
                        val initialState = screenTracker.initialState
                        SelectRegionView(
                            header = initialState,
                            searchQuery = readStringState,
                            viewState = readSelectedNumberState,
                            skipPurchaseState = readCountryState,
                            onScreenEvent = screenTracker::onEvent,
                            onSkipPurchaseScreenEvent = screenTracker::onSkipPurchaseBottomSheetEvent
                        )
                    }
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection follows super.onAttach and comes before onCreateView, which is the first place
        // the view model is read.
        AndroidSupportInjection.inject(this)
    }

    // Forwards the navigation delegate's callback to the activity-scoped view model
    override fun perform() = sharedViewModel.navigate()

    /**
     * Both handled cases go to the same destination with differently typed arguments: AreaCode
     * passes areaCode and areaName, and Location2 passes location. Any other NumberSelectionData
     * subtype is ignored and does not navigate.
     */
    override fun onResult(parameters: NumberSelectionData) {
        if (parameters is NumberSelectionData.AreaCode) {
            // Trial days are forwarded as trialDays and stay null when the selection
            // carried no trial eligibility.
            val action = SelectRegionFragmentDirections.actionToSelectNumberFragmentV2(
                SelectNumberV2ViewTypeArgument.AreaCode(
                    countryCode = parameters.countryInfo.countryCode,
                    numberGroupId = parameters.numberGroupId,
                    countryName = parameters.countryInfo.countryName,
                    trialDays = parameters.trialEligibility?.totalTrialDays,
                    isIdVerificationRequired = parameters.isIdVerificationRequired,
                    areaCode = parameters.areaCode,
                    areaName = parameters.areaName
                )
            )

            findNavController().navigateSafely(action)
        } else if (parameters is NumberSelectionData.Location2) {
            // Country, group, trial and verification fields are mapped exactly as in the area code
            // case, so a change to one mapping usually belongs in both.
            val action = SelectRegionFragmentDirections.actionToSelectNumberFragmentV2(
                SelectNumberV2ViewTypeArgument.Location(
                    countryCode = parameters.countryInfo.countryCode,
                    numberGroupId = parameters.numberGroupId,
                    countryName = parameters.countryInfo.countryName,
                    trialDays = parameters.trialEligibility?.totalTrialDays,
                    isIdVerificationRequired = parameters.isIdVerificationRequired,
                    location = parameters.location
                )
            )

            findNavController().navigateSafely(action)
        }
    }
}
