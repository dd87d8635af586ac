/*
 * Bottom sheet that runs a phone-verification inquiry and shows its outcome. newInstance packs the
 * phone id, verification options and sheet data into arguments. onCreateView copies the first two
 * into the view model, and onViewCreated wires the primary button to startInquiry before observing
 * result. Loading calls showLoading. An error becomes a limit-reached or a retryable error layout,
 * and NoInternet becomes the no-internet layout. Success posts the inquiry id as a fragment result
 * and dismisses the sheet.
 */
package app.kyc

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import go.GenericBottomSheetData
import go.InProgressSheetHolder
import com.alleren.base.core.util.BrowserLauncher
import com.alleren.base.repository.database.entities.VerificationOptions
import com.alleren.release.R
import app.ui.error.ErrorStateFactory
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.state.LoadState
import helpdesk.NotificationStore

class PhoneVerificationBottomSheet : InProgressSheetHolder() {

    @Inject
    lateinit var supportManager: NotificationStore

    /**
     * viewModelFactory comes from the parent sheet class. The view model is scoped to this
     * fragment, so it outlives view re-creation.
     */
    private val viewModel: InquiryViewModel by viewModels { viewModelFactory }

    /**
     * Gives the try-again label only when verificationOptions exists and canRetry is true, and
     * otherwise passes null as the primary button title.
     */
    private fun getRetryTextRes(): Int? =
        if (viewModel.verificationOptions?.canRetry == true) R.string.tryAgain
        else null

    private fun observeState() {
        viewModel.result.observe(viewLifecycleOwner) {
            when (it) {
                LoadState.Loading -> {
                    showLoading()
                }

                is LoadState.Error -> {
                    // Clearing first leaves null in the LiveData, so a re-created view that
                    // observes again hits the null branch instead of re-showing this error.
                    viewModel.clearResult()
                    // A code equal to ERROR_CODE_LIMIT_REACHED gets the support-only sheet. Any
                    // other code, null included, gets the retryable error.
                    if (viewModel.isLimitReached(it.errorResponse.errorCode)) {
                        showLimitReached()
                    } else {
                        showVerificationError()
                    }
                }

                // Unlike Error and Success, this state is not cleared, so a newly attached view
                // observer receives it again.
                LoadState.NoInternet -> {
                    showFallbackError()
                }

                is LoadState.Success -> {
                    val inquiry = it.data
                    viewModel.clearResult()
                    // The same constant serves as both the request key and the bundle key holding
                    // the inquiry id.
                    setFragmentResult(
                        INQUIRY_ID_REQUEST,
                        bundleOf(INQUIRY_ID_REQUEST to inquiry.inquiryId)
                    )
                    dismiss()
                }

                // null is the initial value and the value after each clearResult, so nothing is
                // redrawn.
                null -> { /* no-op */
                }
            }
        }
    }

    private fun showLimitReached() {
        bindData(
            GenericBottomSheetData(
                title = R.string.limitReachedTitle,
                subtitle = getString(R.string.limitReachedDescription),
                primaryButtonTitle = R.string.contactSupport,
            )
        )
        // Replaces the startInquiry listener set in onViewCreated, so the primary button now opens
        // contact support.
        setPrimaryClickListener {
            supportManager.showContactSupport(requireContext())
        }
    }

    private fun showFallbackError() {
        bindData(
            ErrorStateFactory.createNoInternetError(context = requireContext())
        )
    }

    private fun showVerificationError() {
        // dismissAfterPrimaryButtonClicked is false, so the sheet stays open and the retry's new
        // Loading and result states render in it.
        bindData(
            GenericBottomSheetData(
                title = R.string.error,
                subtitle = requireContext().getString(R.string.verifyYourIdentityErrorDescription),
                primaryButtonTitle = getRetryTextRes(),
                dismissAfterPrimaryButtonClicked = false,
                disclaimer = null,
                secondaryButtonTitle = R.string.contactSupport,
            )
        )

        setPrimaryClickListener {
            // Retry re-submits the same phoneId, and the resulting states arrive through the
            // existing observer.
            viewModel.startInquiry()
        }

        setSecondaryClickListener {
            supportManager.showContactSupport(requireContext())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // supportManager is injected here, before onViewCreated can install listeners that use it.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without the arguments set by newInstance, phoneId stays null and startInquiry sends an
        // empty id.
        viewModel.phoneId = arguments?.getString(BUNDLE_KEY_PHONE_ID)
        viewModel.verificationOptions = arguments?.let {
            // From API 33 the typed getSerializable is used. Older versions read the value
            // untyped, and as? yields null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    BUNDLE_KEY_VERIFICATION_OPTIONS_ENTITY,
                    VerificationOptions::class.java
                )
            } else {
                it.getSerializable(BUNDLE_KEY_VERIFICATION_OPTIONS_ENTITY) as? VerificationOptions
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the initial action. The error layouts later replace this listener with their own.
        setPrimaryClickListener {
            viewModel.startInquiry()
        }

        setPrivacyPolicyClickListener {
            BrowserLauncher.open(
                requireContext(),
                url = "https://jalrador.com/legal/privacy-policy"
            )
        }

        // Observing through viewLifecycleOwner ties the observer to this view, so it is removed
        // when the view is destroyed.
        observeState()
    }

    companion object Factory {
        private const val INQUIRY_ID_REQUEST = "inquiry_id_request"
        private const val BUNDLE_KEY_PHONE_ID = "phone_id"
        private const val BUNDLE_KEY_VERIFICATION_OPTIONS_ENTITY = "verification_options"
        private const val BUNDLE_KEY_BOTTOM_SHEET_DATA = "bottomSheetData"

        /**
         * verificationOptions goes into the bundle as a Serializable, matching the getSerializable
         * reads in onCreateView.
         */
        fun newInstance(
            phoneId: String,
            verificationOptions: VerificationOptions,
            data: GenericBottomSheetData
        ): PhoneVerificationBottomSheet {
            return PhoneVerificationBottomSheet().apply {
                arguments = bundleOf(
                    BUNDLE_KEY_PHONE_ID to phoneId,
                    BUNDLE_KEY_VERIFICATION_OPTIONS_ENTITY to verificationOptions,
                    BUNDLE_KEY_BOTTOM_SHEET_DATA to data
                )
            }
        }
    }
}
