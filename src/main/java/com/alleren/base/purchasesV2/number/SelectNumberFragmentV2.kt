/*
 * Hosts the number-selection step of a purchase flow as a Compose screen inside a fragment. The
 * fragment gets an assisted factory by injection and builds its view model from the navigation
 * argument. It then registers itself with that view model, wrapped in WeakHolder, as the
 * navigation handler. The Compose content collects screen state and sends UI events back to the
 * view model. Navigation requests come back through the NavigationHandler overrides.
 */
package com.alleren.base.purchasesV2.number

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
import com.alleren.base.core.app.navigation.arguments.toShared
import com.alleren.base.core.app.navigation.arguments.toViewTypeArguments
import app.analytics.WeakHolder
import dagger.android.support.AndroidSupportInjection
import app.numbers.search.SelectNumberFragmentArgs2
import app.viewutil.navigateSafely
import packages.ChoosePackageParametersV2
import app.navigation2.purchaseFlowNavigableView
import app.navigation4.NavigationHandler
import app.navigation4.SelectNumberViewModelV2
import selectnumberui.SelectNumberScreen
import app.inject.registration.StartupViewModel
import javax.inject.Inject

class SelectNumberFragmentV2 : BaseScreenFragment<SelectNumberViewModelV2>(), NavigationHandler {

    /**
     * Set by AndroidSupportInjection in onAttach, so screenTracker must not be read before
     * onAttach runs, or this lateinit throws.
     */
    @Inject lateinit var viewModelFactory: SelectNumberViewModelV2.AssistedFactory

    private val args: SelectNumberFragmentArgs2 by navArgs()
    /**
     * Created lazily on first access and scoped to this fragment, with the converted view-type
     * argument passed to the factory.
     */
    override val screenTracker: SelectNumberViewModelV2 by viewModels {
        SelectNumberViewModelV2.providesFactory(
            viewModelFactory,
            args.viewTypeArgument.toShared()
        )
    }
    /**
     * Scoped to the activity rather than this fragment, so perform hands the next step to the
     * activity-level view model.
     */
    private val purchaseViewModel: StartupViewModel by activityViewModels()

    override fun perform() {
        purchaseViewModel.navigate()
    }

    override fun showBottomSheet(parameters: ChoosePackageParametersV2) {
        val directions =
            SelectNumberFragmentV2Directions.actionToChoosePackageFragmentV2(
                parameters.toViewTypeArguments()
            )
        findNavController().navigateSafely(directions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Assigned before setContent so events raised by the first composition can already
            // reach this fragment.
            screenTracker.navigationDelegate = WeakHolder(this@SelectNumberFragmentV2)
            // Ties disposal of the composition to the view tree lifecycle, which follows the
            // fragment's view rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, so the screen stops
                // receiving updates in the background.
                val state by screenTracker.screenState.collectAsStateWithLifecycle()
                // Read by delegation without collecting, so this value must already be a Compose
                // State.
                val skipPurchaseState by screenTracker.skipPurchaseState

                purchaseFlowNavigableView(
                    showBackButton = true,
                    onSkipButtonClicked = screenTracker::onSkipButtonClicked,
                ) {
                    SelectNumberScreen(
                        uiState = screenTracker.uiState,
                        state = state,
                        skipPurchaseState = skipPurchaseState,
                        onEvent = screenTracker::handleEvent,
                        onSkipEvent = screenTracker::onSkipPurchaseBottomSheetEvent,
                    )
                }
            }
        }
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before onCreateView, where the factory is first needed.
        AndroidSupportInjection.inject(this)
    }
}
