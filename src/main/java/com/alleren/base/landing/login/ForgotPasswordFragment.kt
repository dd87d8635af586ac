/*
 * Runs the screen where a user asks for a password-reset email and reacts to the result of that
 * request. Typing enables the submit button, and submitting (by button or the keyboard's Done
 * action) trims the email, stores it in the activity-scoped view model and passes it to the
 * fragment-scoped view model's sendPassword. onViewCreated observes that view model's
 * forgotPasswordState and sends each emitted resource to a handler that navigates, shows a dialog
 * or updates the overlay. onAttach must inject the factory before either view model is first read,
 * and onCreateView must bind the views before onViewCreated touches etEmail.
 */
package com.alleren.base.landing.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.OnTextChanged
import butterknife.OnTextChanged.Callback.AFTER_TEXT_CHANGED
import butterknife.Unbinder
import app.calls.home.ErrorDialogFragment
import com.alleren.base.core.app.BackPressFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.landing.LandingPageViewModel
import com.alleren.base.repository.account.ForgotPasswordResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.widgets.ProgressView
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ForgotPasswordFragment : BackPressFragment() {

    /**
     * Kept from ButterKnife.bind in onCreateView so onDestroyView can release the bindings for the
     * destroyed view.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.button_submit)
    lateinit var buttonSubmit: View
    @BindView(R.id.et_email)
    lateinit var etEmail: EditText
    @BindView(R.id.tv_screen_title)
    lateinit var tvScreenTitle: CustomFontTextView
    @BindView(R.id.progressView)
    lateinit var mProgressView: ProgressView

    @BindString(R.string.error_while_submitting_forget_password)
    lateinit var forgetPasswordErrorOccured: String
    @BindString(R.string.email_invalid)
    lateinit var emailErrorMessage: String
    @BindString(R.string.error_sending_email)
    lateinit var errorTitle: String
    @BindString(R.string.forgot_password_text)
    lateinit var forgotPasswordTitle: String
    @BindString(R.string.please_wait_dialog)
    lateinit var pleaseWaitDialog: String

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the hosting activity, so the stored username is the same instance other fragments
     * of that activity get. Both delegates read viewModelFactory lazily, which is why injection
     * must already have run.
     */
    private val landingPageViewModel: LandingPageViewModel by activityViewModels { viewModelFactory }
    private val forgotPasswordViewModel: ForgotPasswordViewModel by viewModels { viewModelFactory }

    private val mTAG = ForgotPasswordFragment::class.java.name

    /**
     * Maps each state to one UI reaction: SUCCESS navigates to the sent screen, ERROR and
     * INVALID_EMAIL show a dialog, LOADING sets the overlay text, and VERSION_DEPRECATED shows an
     * ErrorDialogFragment.
     */
    private fun forgotPasswordResourceHandler(forgotPasswordResource: ForgotPasswordResource) {
        when (forgotPasswordResource.state) {
            ForgotPasswordResource.State.SUCCESS -> {
                hideOverlay()
                findNavController().navigate(R.id.action_forgotPasswordFragment_to_forgotPasswordSentFragment)
                ViewUtils.hideKeyboard(activity?.currentFocus, false)
            }

            ForgotPasswordResource.State.ERROR -> {
                hideOverlay()
                // No dialog is shown while the activity is finishing; the overlay is still hidden
                // first.
                if (!requireActivity().isFinishing) {
                    var errorMessage: String? = ErrorResponse.getLocalizedErrorMessage(forgotPasswordResource.errorResponse)
                    // Falls back to the generic text when the localized message is null or "", so
                    // the non-null assertion below holds.
                    errorMessage =
                        if (!TextUtils.isEmpty(errorMessage)) errorMessage else forgetPasswordErrorOccured
                    showFinishDialog(errorTitle, errorMessage!!)
                }
            }

            ForgotPasswordResource.State.INVALID_EMAIL ->
                showFinishDialog(errorTitle, emailErrorMessage)

            ForgotPasswordResource.State.LOADING -> setOverlayInfo(
                pleaseWaitDialog, null
            )

            ForgotPasswordResource.State.VERSION_DEPRECATED -> {
                hideOverlay()
                val errorDialogFragment = ErrorDialogFragment()
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(requireActivity().supportFragmentManager, mTAG)
                }
            }

            else -> Log.e(mTAG, "A new unhandled forgotPasswordState is here.")
        }
    }

    @OnClick(R.id.iv_back)
    fun backClicked() {
        findNavController().navigate(R.id.action_forgotPasswordFragment_to_logInFragment)
    }

    override fun handleBackPressed() {
        backClicked()
    }

    @OnTextChanged(value = [R.id.et_email], callback = AFTER_TEXT_CHANGED)
    fun emailChanged() {
        val email = etEmail.text.toString()
        // Only emptiness is checked here, so whitespace-only input enables the button. Trimming
        // happens on submit, so "  " is sent as "".
        buttonSubmit.isEnabled = email.isNotEmpty()
    }

    @OnClick(R.id.button_submit)
    fun forgotButtonClicked() {
        // The predicate strips every leading and trailing char up to ' ', which includes control
        // characters as well as spaces.
        val email = etEmail.text.toString().trim { it <= ' ' }
        landingPageViewModel.setUsername(email)
        forgotPasswordViewModel.sendPassword(email)
    }

    @OnEditorAction(R.id.et_email)
    fun onEmailEditor(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action submits and returns true to consume it. Other actions return false
        // and keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            forgotButtonClicked()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.forgot_password_fragment, container, false)
        unbinder = ButterKnife.bind(this, view)
        tvScreenTitle.text = forgotPasswordTitle
        setProgressView(mProgressView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forgotPasswordState = forgotPasswordViewModel.forgotPasswordState
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // added again when a new view is created.
        forgotPasswordState.observe(viewLifecycleOwner) { forgotPasswordResource: ForgotPasswordResource ->
            forgotPasswordResourceHandler(
                forgotPasswordResource
            )
        }
        // Prefills the email from the shared view model. Because the bindings already exist, this
        // setText also fires emailChanged and sets the button's enabled state.
        etEmail.setText(landingPageViewModel.username)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so viewModelFactory is set before any lifecycle step reads the view
        // models.
        AndroidSupportInjection.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    override fun getScreenName(): String {
        return getString(R.string.FORGOT_PASSWORD)
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun newInstance(): ForgotPasswordFragment {
            return ForgotPasswordFragment()
        }
    }
}
