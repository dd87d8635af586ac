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
import navigableview.NavigableView
import app.viewutil.navigateSafely
import numbergroup.SelectNumberGroupNavigator
import numbergroup.SelectNumberGroupViewModel
import app.purchases.numbergroup.SelectNumberGroupView
import numberselection.NumberGroupNavigation
import app.numbers.SelectRegionParametersV2
import app.inject.registration.StartupViewModel
import app.analytics.WeakHolder

class SelectNumberGroupFragment :
    BaseScreenFragment<SelectNumberGroupViewModel>(),
    SelectNumberGroupNavigator {
    override fun onContinueClicked() {
        eventViewModel.navigate()
    }

    private val navArgs: SelectNumberGroupFragmentArgs by navArgs()

    /**
     * Built lazily on first access, so navArgs and the injected factory are read then; touching
     * this before onAttach injection would fail on the lateinit factory.
     */
    override val screenTracker: SelectNumberGroupViewModel by viewModels {
        SelectNumberGroupViewModel.providesFactory(
            viewModelFactory,
            navArgs.selectNumberGroupFragmentArgs.toSelectNumberGroupParameters()
        )
    }

    /**
     * Scoped to the activity, so continuing hands navigation to a model shared with the other
     * startup screens rather than one owned by this fragment.
     */
    private val eventViewModel: StartupViewModel by activityViewModels()

    @Inject
    lateinit var viewModelFactory: SelectNumberGroupViewModel.AssistedFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen before any access to screenTracker, because its factory lambda
        // reads viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Held weakly so the view model, which outlives recreated fragments, does not keep this
        // fragment alive; reassigned each time a view is created.
        screenTracker.navigationDelegate = WeakHolder(this@SelectNumberGroupFragment)
        setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
        setContent {
            val screenState by screenTracker.screenState.collectAsStateWithLifecycle()
            val skipPurchaseBottomSheetState by screenTracker.skipPurchaseBottomSheetState

            NavigableView(
                this@SelectNumberGroupFragment,
                showBackButton = false,
                showCloseButton = true,
                onDismiss = { screenTracker.onDismiss() }
            ) {
                // Events go back to the view model as method references, so the composable has no
                // direct hold on the fragment.
                SelectNumberGroupView(
                    screenTracker.screenConfiguration,
                    screenState,
                    skipPurchaseBottomSheetState,
                    screenTracker::onScreenEvent,
                    screenTracker::onSkipPurchaseBottomSheetEvent
                )
            }
        }
    }

    override fun navigateToSelectNumber(parameters: NumberGroupNavigation.SelectNumberGroupParametersV2) {
        val navController = findNavController()
        // A null trial duration is passed through as is; the target screen receives no days value
        // in that case.
        val directions = SelectNumberGroupFragmentDirections.actionToSelectNumberFragmentV2(
            SelectNumberV2ViewTypeArgument.CountryCodeAndNumberGroup(
                parameters.numberGroup.id,
                parameters.countryCode,
                parameters.numberGroup.name,
                parameters.trialEligibility?.durationDays,
                parameters.isIdVerificationRequired
            )
        )

        // Navigation goes through navigateSafely rather than navigate, so a repeated tap after the
        // destination has changed is handled by that helper.
        navController.navigateSafely(directions)
    }

    override fun navigateToSelectRegion(parameters: SelectRegionParametersV2) {
        val navController = findNavController()
        val directions = SelectNumberGroupFragmentDirections.actionToSelectRegionFragmentV2(
            SelectRegionV2ViewTypeArgument(
                parameters.numberGroup.name,
                parameters.numberGroup.id,
                parameters.countryCode,
                parameters.areaCode,
                parameters.trialEligibility?.durationDays,
                parameters.isIdVerificationRequired
            )
        )

        navController.navigateSafely(directions)
    }

    companion object {
        private val TAG = SelectNumberGroupFragment::class.java.simpleName
    }
}
