/*
 * Shows a Compose bottom sheet for changing the billing cycle of one subscription, and acts as the
 * billing callback target for its view model. Dagger fills the injected fields in onAttach, before
 * the lazily built view model is first read. The view model is keyed by the subscription id in the
 * arguments. The composed UI collects the view model's screen state and sends events back to it,
 * while the fragment itself is handed to the view model wrapped in WeakHolder.
 */
package app.googlepay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.AnalyticsVersion
import app.analytics.WeakHolder
import app.billing.plan.ActivityFlow
import app.billing.plan.toChangeParameters
import app.billing3.PurchaseResult
import app.theme.AppTheme
import com.alleren.base.core.app.BaseScreenFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import network.result.Result
import pricing.BillingEventHandler
import pricing.ChangeBillingCycleParams
import pricing.ChangeBillingCycleBottomSheetStateHandler
import pricing.ChangeBillingCycleViewModel
import pricing.CyclePlanOption

class ChangeBillingCycleFragment :
    BaseScreenFragment<ChangeBillingCycleViewModel>(),
    BillingEventHandler {

    companion object {
        @JvmStatic
        fun newInstance(subscriptionId: String): ChangeBillingCycleFragment {
            // Stores the id under the key that both the view model factory and subscriptionId read
            // back; if the id is absent, they fall back to an empty string.
            return ChangeBillingCycleFragment().apply {
                arguments = Bundle().apply {
                    putString("subscription_id", subscriptionId)
                }
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ChangeBillingCycleViewModel.AssistedFactory

    @Inject
    lateinit var purchaseLauncher: ActivityFlow

    /**
     * The factory lambda runs on first access, so injection in onAttach and the arguments must
     * already be in place by then.
     */
    private val viewModel: ChangeBillingCycleViewModel by viewModels {
        ChangeBillingCycleViewModel.providesFactory(
            viewModelFactory,
            ChangeBillingCycleParams(
                subscriptionId = requireArguments().getString("subscription_id") ?: ""
            )
        )
    }

    private val subscriptionId: String
        get() = requireArguments().getString("subscription_id") ?: ""
    override fun dismiss() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
    override val screenTracker: ChangeBillingCycleViewModel
        get() = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Set on every view creation, so the view model always points at this fragment.
            viewModel.setNavigationDelegate(WeakHolder(this@ChangeBillingCycleFragment))
            // Disposes the composition when the view's lifecycle is destroyed, so a recreated view
            // starts a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val screenState by screenTracker.screenState.collectAsStateWithLifecycle()
                AppTheme {
                    ChangeBillingCycleBottomSheetStateHandler(
                        state = screenState,
                        onEvent = screenTracker::onEvent
                    )
                }
            }
        }
    }

    // BillingEventHandler implementation
    override suspend fun launchPurchase(target: CyclePlanOption): Result<Unit, PurchaseResult> {
        // Builds the change parameters for this subscription and starts the flow from the host
        // activity. A success payload is replaced by Unit, and a failure is returned unchanged
        // with its PurchaseResult.
        val params = target.toChangeParameters(subscriptionId)
        return when (val result = purchaseLauncher.launchSignIn(
            requireActivity(),
            params,
            AnalyticsVersion.V2_ONBOARDING
        )) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> result
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach and before anything reads viewModel or purchaseLauncher.
        AndroidSupportInjection.inject(this)
    }
}
