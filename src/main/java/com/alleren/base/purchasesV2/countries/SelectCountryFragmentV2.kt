/*
 * Hosts the Compose country-selection screen and carries out the navigation its view model asks
 * for. onAttach injects the factory before the lazily created CountrySelectionViewModel is first
 * read in onCreateView. There the fragment passes itself to that model as navigationDelegate,
 * wrapped in a WeakHolder, and binds the country, screen and skip-purchase state to
 * SelectCountryView. The navigator callbacks copy the country name, code, group, trial and
 * verification fields into Safe Args directions for the number-group, number or region screens,
 * while onContinueClicked defers to the activity-scoped StartupViewModel.
 */
package com.alleren.base.purchasesV2.countries

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.SelectNumberGroupViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.SelectNumberV2ViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.SelectRegionV2ViewTypeArgument
import ui.country.CountrySelectionViewModel
import countryselection.SelectCountryNavigator
import purchases.country.layout.SelectCountryView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import numbergroup.SelectNumberGroupParameters
import app.numbers.NumberSelectionData
import app.navigation2.purchaseFlowNavigableView
import app.analytics.WeakHolder
import app.numbers.SelectRegionParametersV2
import app.inject.registration.StartupViewModel
import com.alleren.base.core.util.ViewUtils

class SelectCountryFragmentV2: BaseScreenFragment<CountrySelectionViewModel>(), SelectCountryNavigator {

    companion object {
        private val TAG = SelectCountryFragmentV2::class.java.simpleName
    }

    /**
     * The factoryProducer below reads this lateinit property, so screenTracker must not be touched
     * before onAttach has injected it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val screenTracker: CountrySelectionViewModel by viewModels(
        factoryProducer = { viewModelFactory })


    /**
     * Scoped to the hosting activity with its default factory, so every fragment in that activity
     * that asks for StartupViewModel shares one instance.
     */
    private val purchaseViewModel: StartupViewModel by activityViewModels()

    /**
     * Navigates to the number group selection screen.
     * @param parameters - The parameters of the number group that should be shown.
     */
    override fun navigateToNumberGroup(parameters: SelectNumberGroupParameters) {
        val navController = findNavController()
        // trialDays is null when the parameters carry no trial eligibility; otherwise it is
        // totalTrialDays, so 7 stays 7.
        val action = SelectCountryFragmentV2Directions.actionToSelectNumberGroupFragment(
            SelectNumberGroupViewTypeArgument(
                countryName = parameters.countryInfo.countryName,
                countryCode = parameters.countryInfo.countryCode,
                trialDays = parameters.trialEligibility?.totalTrialDays
            )
        )
        ViewUtils.navigate(navController, action)
    }

    /**
     * Hands navigation over to the activity-scoped view model.
     */
    override fun onContinueClicked() {
        purchaseViewModel.navigate()
    }

    /**
     * Called when the user wants to select a number V2 type.
     * This event will navigate the user to the SelectNumberFragmentV2.
     * @param parameters - The parameters of the number V2 that should be shown.
     */
    override fun navigateToNumberV2(parameters: NumberSelectionData.CountryCodeAndNumberGroup) {
        val navController = findNavController()
        // Unlike the group route, this also forwards numberGroupId and isIdVerificationRequired.
        val action = SelectCountryFragmentV2Directions.actionToSelectNumberFragmentV2(
            SelectNumberV2ViewTypeArgument.CountryCodeAndNumberGroup(
                countryCode = parameters.countryInfo.countryCode,
                numberGroupId = parameters.numberGroupId,
                countryName = parameters.countryInfo.countryName,
                trialDays = parameters.trialEligibility?.totalTrialDays,
                isIdVerificationRequired = parameters.isIdVerificationRequired
            )
        )
        ViewUtils.navigate(navController, action)
    }

    /**
     * Called when the user wants to select a region V2 type.
     * This event will navigate the user to the SelectRegionFragmentV2.
     * @param parameters - The parameters of the region V2 that should be shown.
     */
    override fun navigateToRegionV2(parameters: SelectRegionParametersV2) {
        val navController = findNavController()
        // Carries the same group and verification fields as the number route, plus
        // hasLocationSearch passed through unchanged.
        val action = SelectCountryFragmentV2Directions.actionToSelectRegionFragmentV2(
            SelectRegionV2ViewTypeArgument(
                countryName = parameters.countryInfo.countryName,
                countryCode = parameters.countryInfo.countryCode,
                numberGroupId = parameters.numberGroupId,
                hasLocationSearch = parameters.hasLocationSearch,
                trialDays = parameters.trialEligibility?.totalTrialDays,
                isIdVerificationRequired = parameters.isIdVerificationRequired
            )
        )
        ViewUtils.navigate(navController, action)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Set before composing so the view model's navigator calls reach this fragment; it is
            // assigned again each time a new view is created.
            screenTracker.navigationDelegate = WeakHolder(this@SelectCountryFragmentV2)
            // Ties disposal of the composition to the fragment's view lifecycle instead of to the
            // ComposeView detaching from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both flows are collected only while the view lifecycle is at least STARTED, so
                // the UI stops receiving updates while the screen is in the background.
                val countryListState by screenTracker.getCountryState().collectAsStateWithLifecycle()
                val screenState = screenTracker.getScreenState().collectAsStateWithLifecycle()
                val bottomSheetState by screenTracker.skipPurchaseState

                // The skip button and the bottom-sheet events both route back to screenTracker,
                // which keeps skip handling in the view model.
                purchaseFlowNavigableView(
                    onSkipButtonClicked = screenTracker::onSkipButtonClicked,
                    content = {
                        SelectCountryView(
                            headerViewData = countryListState,
                            screenState = screenState.value,
                            skipPurchaseState = bottomSheetState,
                            onScreenEvent = screenTracker::handleEvent,
                            onSkipPurchaseBottomSheetEvent = screenTracker::onSkipPurchaseBottomSheetEvent,
                        )
                    }
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before onCreateView, the first place where screenTracker,
        // and with it viewModelFactory, is read.
        AndroidSupportInjection.inject(this)
    }
}
