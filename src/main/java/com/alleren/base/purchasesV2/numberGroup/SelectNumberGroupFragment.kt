/*
 * Hosts the Compose screen for choosing a number group and acts as that screen's navigator. The
 * view model is built from the navigation arguments and given the fragment back as its navigation
 * delegate. It then calls onSuccess or onSelectPhoneRegion to move to the next screen. Continue
 * clicks go to a view model shared with the activity.
 */
package com.alleren.base.purchasesV2.numberGroup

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
import com.alleren.base.core.app.navigation.arguments.SelectRegionV2ViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.toSelectNumberGroupParameters
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.numbergroup.SelectNumberGroupFragmentArgs
import app.navigation2.purchaseFlowNavigableView
import app.numbers.NumberSelectionData
import app.viewutil.navigateSafely
import numbergroup.SelectNumberGroupNavigator
import numbergroup.SelectNumberGroupViewModel
import app.purchases.numbergroup.SelectNumberGroupView
import app.numbers.SelectRegionParametersV2
import app.inject.registration.StartupViewModel
import app.analytics.WeakHolder

class SelectNumberGroupFragment :
    BaseScreenFragment<SelectNumberGroupViewModel>(),
    SelectNumberGroupNavigator {
    /**
     * Forwards to the activity-scoped StartupViewModel instead of navigating from this fragment.
     */
    override fun onContinueClicked() {
        eventViewModel.navigate()
    }

    private val navArgs: SelectNumberGroupFragmentArgs by navArgs()

    /**
     * The factory lambda runs on first access to screenTracker and reads viewModelFactory and
     * navArgs. Injection must therefore have happened by then, or the lateinit read throws. The
     * navigation argument is converted into the view model's parameters here.
     */
    override val screenTracker: SelectNumberGroupViewModel by viewModels {
        SelectNumberGroupViewModel.providesFactory(
            viewModelFactory,
            navArgs.viewTypeArgument.toSelectNumberGroupParameters()
        )
    }

    private val eventViewModel: StartupViewModel by activityViewModels()

    @Inject
    lateinit var viewModelFactory: SelectNumberGroupViewModel.AssistedFactory

    /**
     * Injection runs right after attach, so viewModelFactory is set before any view is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The delegate is set each time a view is created, wrapped in WeakHolder, so navigator
        // callbacks from the view model reach this fragment.
        screenTracker.navigationDelegate = WeakHolder(this@SelectNumberGroupFragment)
        // Ties disposal of the composition to the fragment's view lifecycle rather than to the
        // fragment itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collection pauses while the view lifecycle is below STARTED, so state is not
            // consumed off screen.
            val screenState by screenTracker.screenState.collectAsStateWithLifecycle()
            val skipPurchaseBottomSheetState by screenTracker.skipPurchaseState

            purchaseFlowNavigableView(
                showBackButton = false,
                onSkipButtonClicked = screenTracker::onSkipButtonClicked
            ) {
                SelectNumberGroupView(
                    screenTracker.initialState,
                    screenState,
                    skipPurchaseBottomSheetState,
                    screenTracker::handleEvent,
                    screenTracker::onSkipPurchaseBottomSheetEvent
                )
            }
        }
    }

    /**
     * Navigates to number selection with the chosen country and group. When the selection has no
     * trial eligibility, trialDays is passed as null.
     */
    override fun onSuccess(selection: NumberSelectionData) {
        val navController = findNavController()
        val directions = SelectNumberGroupFragmentDirections.actionToSelectNumberFragmentV2(
            SelectNumberV2ViewTypeArgument.CountryCodeAndNumberGroup(
                countryCode = selection.countryInfo.countryCode,
                numberGroupId = selection.numberGroupId,
                countryName = selection.countryInfo.countryName,
                trialDays = selection.trialEligibility?.totalTrialDays,
                isIdVerificationRequired = selection.isIdVerificationRequired
            )
        )

        navController.navigateSafely(directions)
    }

    /**
     * Navigates to region selection and carries over country, group, location-search flag, trial
     * days and ID-verification requirement from the parameters.
     */
    override fun onSelectPhoneRegion(parameters: SelectRegionParametersV2) {
        val navController = findNavController()
        val directions = SelectNumberGroupFragmentDirections.actionToSelectRegionFragmentV2(
            SelectRegionV2ViewTypeArgument(
                countryName = parameters.countryInfo.countryName,
                countryCode = parameters.countryInfo.countryCode,
                numberGroupId = parameters.numberGroupId,
                hasLocationSearch = parameters.hasLocationSearch,
                trialDays = parameters.trialEligibility?.totalTrialDays,
                isIdVerificationRequired = parameters.isIdVerificationRequired
            )
        )

        navController.navigateSafely(directions)
    }

    companion object {
        private val TAG = SelectNumberGroupFragment::class.java.simpleName
    }
}
