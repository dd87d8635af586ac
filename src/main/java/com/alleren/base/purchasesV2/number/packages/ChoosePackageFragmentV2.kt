/*
 * Hosts a Compose package list for one number and is handed to its PackageListViewModel as the
 * navigation delegate; the overridden hooks below are the screen's side of that contract. The view
 * model is built from the injected factory plus the parsed arguments, so injection in onAttach
 * must come before anything touches screenTracker. Purchases run through the suspend purchase and
 * choosePaymentMethod hooks, and progress, failures and completion come back through showProgress,
 * onPurchaseResult, onPurchaseInterrupted, showMessage and clearBackStack. One progress dialog
 * field is shared by these hooks, and each ending path dismisses it.
 */
package com.alleren.base.purchasesV2.number.packages

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsVersion
import app.analytics.WeakHolder
import app.billing.plan.ActivityFlow
import app.billing2.getPurchaseStatusText
import app.billing3.PurchaseReceipt
import app.billing3.PurchaseResult
import app.inject.registration.StartupViewModel
import app.navigation.NavigationHost
import app.navigation.PackageListViewModel
import app.navigation2.purchaseFlowNavigableView
import app.numberinfo.layout.ChoosePackageView
import app.viewutil.navigateSafely
import billing.packages.PurchaseParameters
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.ChoosePackageV2ViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.toShared
import com.alleren.base.core.app.navigation.arguments.toViewTypeArguments
import com.alleren.base.core.util.ViewUtils
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import network.result.Result
import packages.ChoosePackageParametersV2
import packages.PaymentMethod

/**
 * The package step of the purchase flow: the featured or all packages of the chosen number, and
 * the purchase of the selected one through the store or with credits.
 */
class ChoosePackageFragmentV2 : BaseScreenFragment<PackageListViewModel>(), NavigationHost {

    @Inject
    lateinit var viewModelFactory: PackageListViewModel.PackageListViewModelFactory

    @Inject
    lateinit var purchaseLauncher: ActivityFlow

    /**
     * Parsed again on each read; requireArguments throws when no arguments are set, and !! throws
     * when the entry is absent.
     */
    private val parameters: ChoosePackageParametersV2
        get() = BundleCompat.getParcelable(
            requireArguments(),
            "ChoosePackageV2ViewTypeArgument",
            ChoosePackageV2ViewTypeArgument::class.java
        )!!.toShared()

    /** Built on first access, after onAttach has injected the factory. */
    override val screenTracker: PackageListViewModel by viewModels {
        // parameters is read here, so the arguments must already hold
        // ChoosePackageV2ViewTypeArgument when the view model is first created.
        PackageListViewModel.createViewModelFactory(viewModelFactory, parameters)
    }

    /** Shared with the other screens of the flow; leaving the flow goes through it. */
    private val purchaseViewModel: StartupViewModel by activityViewModels()

    /**
     * Non-null only while a purchase spinner is up; showProgress replaces it and dismissProgress
     * clears it.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the view model is touched, because the viewModels factory lambda reads
        // viewModelFactory.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Held weakly, so the view model does not keep a destroyed fragment alive.
            screenTracker.navigationDelegate = WeakHolder(this@ChoosePackageFragmentV2)
            // Ties disposal of the composition to the view's lifecycle, so a recreated view starts
            // a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsStateWithLifecycle stops collecting while the view lifecycle is below
                // STARTED.
                val screenState by screenTracker.screenState.collectAsStateWithLifecycle()
                // Read through delegation, so a change to these states recomposes this content.
                val skipPurchaseState by screenTracker.skipPurchaseState
                val idVerificationState by screenTracker.idVerificationBottomSheetState
                purchaseFlowNavigableView(
                    onSkipButtonClicked = screenTracker::onSkipButtonClicked,
                ) {
                    ChoosePackageView(
                        selectionType = parameters.selectionType,
                        screenState = screenState,
                        skipPurchaseState = skipPurchaseState,
                        idVerificationState = idVerificationState,
                        onScreenEvent = screenTracker::onUiEvent,
                        onSkipPurchaseBottomSheetEvent = screenTracker::onSkipPurchaseBottomSheetEvent,
                        onIdVerificationBottomSheetEvent = screenTracker::onAction,
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        // Closes any spinner before the view goes, so no dialog outlives the view.
        dismissProgress()
        super.onDestroyView()
    }

    /** Leaves the purchase flow for the app (after a confirmed skip). */
    override fun perform() {
        purchaseViewModel.navigate()
    }

    override fun onBack() {
        // Same action as onRetry: one step up the navigation graph.
        findNavController().navigateUp()
    }

    /** Goes back to the numbers to pick another one. */
    override fun onRetry() {
        findNavController().navigateUp()
    }

    override fun showProgress() {
        // Dismisses an earlier dialog first, so repeated calls leave at most one on screen.
        dismissProgress()
        progressDialog = ViewUtils.showProgressDialog(getString(R.string.purchasing), activity)
    }

    override suspend fun purchase(
        parameters: PurchaseParameters,
        paymentMethod: PaymentMethod
    ): Result<PurchaseResult, PurchaseResult> {
        // Each receipt maps one to one onto a PurchaseResult, e.g. PhoneNumberSuccess keeps its
        // phoneNumberId; a failure already carries a PurchaseResult and is passed through
        // unchanged.
        return when (val result = purchaseLauncher.launchProvider(requireActivity(), parameters, paymentMethod, AnalyticsVersion.V2_ONBOARDING)) {
            is Result.Success -> Result.Success(
                when (val receipt = result.data) {
                    is PurchaseReceipt.EmptySuccess -> PurchaseResult.EmptySuccess
                    is PurchaseReceipt.PhoneNumberSuccess -> PurchaseResult.PhoneNumberSuccess(receipt.phoneNumberId)
                }
            )
            is Result.Failure -> result
        }
    }

    /** Asks whether to pay through the store or from the balance; null when the dialog is cancelled. */
    override suspend fun choosePaymentMethod(): PaymentMethod? = suspendCancellableCoroutine { continuation ->
        val methods = arrayOf(PaymentMethod.STORE, PaymentMethod.CREDITS)
        // A tap resumes with the method at the same index, so the labels must stay in the order of
        // methods: store first, then balance. The item tap also dismisses the dialog, which fires
        // the dismiss listener; the isActive checks keep the continuation from being resumed
        // twice.
        val dialog = AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(getString(R.string.reviewPhonePackageConfirmStore), getString(R.string.reviewPhonePackageConfirmBalance))
            ) { _, which -> if (continuation.isActive) continuation.resume(methods[which]) }
            .setNegativeButton(R.string.cancel, null)
            .setOnDismissListener { if (continuation.isActive) continuation.resume(null) }
            .show()
        // If the calling coroutine is cancelled, the dialog is closed; its dismiss listener then
        // sees an inactive continuation and does nothing.
        continuation.invokeOnCancellation { dialog.dismiss() }
    }

    override fun onPurchaseInterrupted() {
        dismissProgress()
        // The interruption notice has fixed text, unlike onPurchaseResult, which builds its text
        // from the result.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.purchaseInterruptedDialogTitle)
            .setMessage(R.string.purchaseInterruptedDialogInfo)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onPurchaseResult(result: PurchaseResult, message: String) {
        dismissProgress()
        // The title is always the error title; getPurchaseStatusText turns the result and the
        // message into the body.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.errorOccured)
            .setMessage(result.getPurchaseStatusText(requireContext(), message))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /** Opens the full package list of the same number. */
    override fun showDialog(dialog: ChoosePackageParametersV2) {
        // The new parameters travel as a ChoosePackageV2ViewTypeArgument and are read back through
        // parameters on the next screen.
        findNavController().navigateSafely(
            ChoosePackageFragmentV2Directions.actionToChoosePackageFragmentV2(dialog.toViewTypeArguments())
        )
    }

    /** The bought number: the purchase is done, so the flow hands over to the app. */
    override fun showMessage(message: String) {
        dismissProgress()
        // Leaves through the shared StartupViewModel, the same path perform takes after a skip.
        purchaseViewModel.navigate()
    }

    /** Ends the progress of a finished purchase and takes the purchase screens off the stack. */
    override fun clearBackStack() {
        dismissProgress()
        val navController = findNavController()
        // Pops back to the graph's start destination but keeps it, since inclusive is false,
        // removing every screen above it.
        navController.popBackStack(navController.graph.startDestinationId, false)
    }

    private fun dismissProgress() {
        // Does nothing when no dialog is showing, so every hook may call it unconditionally.
        progressDialog?.dismiss()
        progressDialog = null
    }
}
