/*
 * Runs the email and password sign-up screen, plus Google and Apple sign-up, on top of a
 * fragment-scoped SignUpViewModel and an activity-scoped LandingPageViewModel. Typed credentials
 * go into the shared view model and then to signUp(). The SignUpResource states it publishes come
 * back through signUpStateHandler, which shows dialogs, the terms sheet, the permission prompt or
 * the progress overlay, then marks each state consumed. Social buttons first require terms
 * acceptance, then fetch a provider token for doSocialSignUp. The shared isLoginOrSignupInProgress
 * flag blocks back navigation and brings the overlay back on resume. Bound views exist only
 * between onCreateView and onDestroyView.
 */
package com.alleren.base.landing.signup

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import auth.isCancelled
import auth.isNoProviderAvailable
import authentication.AuthenticationType
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.Unbinder
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BackPressFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.landing.LandingPageViewModel
import com.alleren.base.landing.apple.AppleSignInLauncher
import com.alleren.base.landing.google.GoogleSignInLauncher
import com.alleren.base.landing.signup.tos.TOSBottomSheet
import com.alleren.base.repository.account.SignUpResource
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.widgets.ProgressView
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import app.calls.home.ErrorDialogFragment
import app.viewutil.observe
import app.viewutil.showMessage
import dagger.android.support.AndroidSupportInjection
import kotlinx.coroutines.launch
import network.NetworkUtils
import app.permission.BasePermissionListener
import app.permission.PermissionHelper

class SignUpFragment : BackPressFragment() {
    private var unbinder: Unbinder? = null

    @BindView(R.id.signup_button_container)
    lateinit var signUpButton: CustomFontTextView

    @BindView(R.id.loading_progress_view)
    lateinit var mProgressView: ProgressView

    @BindView(R.id.enter_email_edit_text)
    lateinit var etEmail: EditText

    @BindView(R.id.enter_password_edit_text)
    lateinit var etPassword: EditText

    @BindView(R.id.toggle_password)
    lateinit var togglePasswordView: ImageView

    @BindView(R.id.sign_up_header_text_view)
    lateinit var tvScreenTitle: CustomFontTextView

    @BindString(R.string.errorTitle)
    lateinit var errorTitle: String

    @BindString(R.string.signupTitle)
    lateinit var signUpTitle: String

    @BindString(R.string.signupCreating)
    lateinit var signupCreating: String

    @BindString(R.string.signupErrorOccuredTryLater)
    lateinit var signupErrorOccuredTryLater: String

    @BindString(R.string.signupPleaseEnterCorrectCharLengthPass)
    lateinit var signupPleaseEnterCorrectCharLengthPass: String

    @BindString(R.string.signupPleaseEnterValidEmail)
    lateinit var signupPleaseEnterValidEmail: String

    @BindString(R.string.fetchingAccountDetails)
    lateinit var fetchingAccount: String

    /**
     * Must be assigned before checkPermission runs, since it is used there without a null check.
     */
    lateinit var permissionHelper: PermissionHelper

    /**
     * Read lazily by both view-model delegates on their first access, so it must be set before
     * either view model is touched.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Kept only while the base permission dialog is pending; both callbacks reset it to null.
     */
    private var permissionBaseGrantedListener: BasePermissionListener? = null

    private val mTag = SignUpFragment::class.java.name

    /**
     * Activity scope lets this instance be shared with the other landing screens, while the
     * sign-up view model lives and dies with this fragment.
     */
    private val landingPageViewModel: LandingPageViewModel by activityViewModels { viewModelFactory }
    private val signUpViewModel: SignUpViewModel by viewModels { viewModelFactory }

    companion object {
        fun newInstance() = SignUpFragment()
    }

    /**
     * Granting and denying lead to the same steps: the view model records that the user was asked,
     * and the last sign-up attempt is repeated. So the attempt resumes whatever the user chooses.
     */
    private fun checkPermission() {
        permissionBaseGrantedListener = object : BasePermissionListener {
            override fun onBasePermissionsGranted() {
                signUpViewModel.setAskedForPermission(true)
                signUpViewModel.repeatLastSignUpAttempt()
                permissionBaseGrantedListener = null
            }

            override fun onBasePermissionsDenied() {
                signUpViewModel.setAskedForPermission(true)
                signUpViewModel.repeatLastSignUpAttempt()
                permissionBaseGrantedListener = null
            }
        }

        permissionHelper.showBaseDialog(requireActivity(), permissionBaseGrantedListener)
    }

    @OnClick(R.id.close_button_container)
    fun closeClicked() {
        NavHostFragment.findNavController(this).navigate(R.id.action_signUpFragment_to_landingFragment)
    }

    override fun getScreenName(): String = getString(R.string.SIGNUP)

    /**
     * Back presses are ignored while the shared flag says a login or sign-up request is running,
     * so the user cannot leave mid-request.
     */
    override fun handleBackPressed() {
        if (!landingPageViewModel.isLoginOrSignupInProgress) {
            closeClicked()
        }
    }

    /**
     * Passes the typed email to the login screen through the shared view model and drops any
     * stored password.
     */
    @OnClick(R.id.login_button_container)
    fun loginButtonClicked() {
        landingPageViewModel.setUsername(etEmail.text.toString())
        landingPageViewModel.clearPassword()
        NavHostFragment.findNavController(this).navigate(R.id.action_signUpFragment_to_logInFragment)
    }

    /**
     * Registered as a property initializer so it exists before the fragment starts, as the
     * Activity Result API requires. A token starts Apple social sign-up; any failure other than a
     * user cancel shows the generic error with an empty title.
     */
    private val startAppleSignInActivityForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result?.let {
            AppleSignInLauncher.handleAppleSignInResult(it)
                .onSuccess { response ->
                    signUpViewModel.doSocialSignUp(
                        token = response,
                        authenticationType = AuthenticationType.Social.Apple
                    )
                }
                .onFailure { throwable ->
                    if (!throwable.isCancelled) {
                        showError("", getString(R.string.errorMessage))
                    }
                }
        }
    }

    private fun launchAppleSignUp() {
        AppleSignInLauncher.launchAppleSignIn(requireContext(), startAppleSignInActivityForResult)
    }

    /**
     * A cancel is silent, a missing credential provider gets a short message, and any other
     * failure gets the generic error dialog.
     */
    private fun launchGoogleSignUp() {
        lifecycleScope.launch {
            GoogleSignInLauncher.launchGoogleSignIn(requireActivity())
                .onSuccess { response ->
                    signUpViewModel.doSocialSignUp(
                        token = response,
                        authenticationType = AuthenticationType.Social.Google
                    )
                }
                .onFailure { throwable ->
                    if (!throwable.isCancelled) {
                        when {
                            throwable.isNoProviderAvailable -> {
                                showMessage(
                                    this@SignUpFragment,
                                    R.string.googleSignUpNotAvailable
                                )
                            }

                            else -> {
                                showError("", getString(R.string.errorMessage))
                            }
                        }
                    }
                }
        }
    }

    /**
     * The social heading is shown when either provider is enabled. For example, with Google
     * enabled and Apple disabled, the Google button and heading show and the Apple button is gone.
     */
    private fun observeSSOSignUpEnabled() {
        signUpViewModel.ssoSignUpEnabled.observe(viewLifecycleOwner) { ssoSignUpEnabled ->
            view?.findViewById<FrameLayout>(R.id.googleSignInButton)?.visibility =
                if (ssoSignUpEnabled.isGoogleSignUpEnabled) View.VISIBLE else View.GONE
            view?.findViewById<FrameLayout>(R.id.appleSignInButton)?.visibility =
                if (ssoSignUpEnabled.isAppleSignUpEnabled) View.VISIBLE else View.GONE
            view?.findViewById<TextView>(R.id.tvSocialTitle)?.visibility = if (
                ssoSignUpEnabled.isGoogleSignUpEnabled || ssoSignUpEnabled.isAppleSignUpEnabled
            ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Tracks the choice first, then goes through the terms sheet if the terms are not yet
     * accepted. The sheet gets the provider type so agreeing continues straight into Apple
     * sign-up.
     */
    private fun onAppleSignUpClicked() {
        signUpViewModel.trackAppleSignUpSelected()
        if (!signUpViewModel.getAcceptTOS()) {
            showTOS(ssoType = AuthenticationType.Social.Apple)
        } else {
            launchAppleSignUp()
        }
    }

    /**
     * Same terms gate as the Apple path, but agreeing continues into Google sign-up.
     */
    private fun onGoogleSignUpClicked() {
        signUpViewModel.trackGoogleSignUpSelected()
        if (!signUpViewModel.getAcceptTOS()) {
            showTOS(ssoType = AuthenticationType.Social.Google)
        } else {
            launchGoogleSignUp()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.signup_fragment, container, false)
        // Binding must come before the next two lines, which use the bound title view and progress
        // view.
        unbinder = ButterKnife.bind(this, view)
        tvScreenTitle.text = signUpTitle
        setProgressView(mProgressView)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * Shows the creating overlay again if a request is still flagged as running, for example when
     * the view is recreated during a sign-up.
     */
    override fun onResume() {
        super.onResume()

        if (landingPageViewModel.isLoginOrSignupInProgress) {
            setOverlayInfo(signupCreating, null)
        }
    }

    /**
     * Only the keyboard Done action submits; returning false for other actions leaves them to the
     * default handling.
     */
    @OnEditorAction(R.id.enter_password_edit_text)
    fun onSignUpEditor(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            signupButtonClicked()
            return true
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvSocialTitle).setText(R.string.ssoSignupWith)

        view.findViewById<FrameLayout>(R.id.googleSignInButton).setOnClickListener {
            onGoogleSignUpClicked()
        }

        view.findViewById<FrameLayout>(R.id.appleSignInButton).setOnClickListener {
            onAppleSignUpClicked()
        }

        // Seeded from the current permission state, so a user who has already granted it is not
        // treated as unasked.
        signUpViewModel.setAskedForPermission(PermissionHelper.isBaseGranted(activity))

        // Password starts hidden
        togglePasswordView.tag = false

        // Tied to the view lifecycle so the observer is dropped in onDestroyView and added again
        // when the view is recreated.
        signUpViewModel.signUp.observe(viewLifecycleOwner) {
            signUpStateHandler(it)
        }

        // Prefills whatever email the shared view model holds, such as one typed on the login
        // screen.
        etEmail.setText(landingPageViewModel.username)

        signUpViewModel.retrieveSSOSignUpEnabled()
        observeSSOSignUpEnabled()
    }

    @OnClick(R.id.signup_button_container)
    fun signupButtonClicked() {
        signUp()
    }

    @OnClick(R.id.toggle_password)
    fun togglePassword(togglePasswordView: ImageView) {
        // The tag holds whether the password is currently visible; the cast depends on
        // onViewCreated having set it to false. For example, tag false gives showPassword true, so
        // plain text input, the visibility-off icon and tag true.
        val tag = togglePasswordView.tag as Boolean
        val showPassword = !tag

        val drawableId = if (showPassword) {
            R.drawable.ic_visibility_off
        } else {
            R.drawable.ic_visibility_on
        }

        val inputType = if (showPassword) {
            InputType.TYPE_CLASS_TEXT
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        etPassword.inputType = inputType
        togglePasswordView.setImageResource(drawableId)
        togglePasswordView.tag = showPassword
    }

    /**
     * Credentials are stored in the shared view model before the request, so they survive a switch
     * to login and can be used for a repeated attempt.
     */
    private fun signUp() {
        val email = etEmail.text.toString()
        val password = etPassword.text.toString()
        landingPageViewModel.setUsername(email)
        landingPageViewModel.setPassword(password)
        signUpViewModel.signUp(email, password)
    }

    /**
     * Besides showing the dialog, this removes the overlay, re-enables touch and clears the
     * in-progress flag, so the form becomes usable again.
     */
    private fun showError(errorTitle: String = "", errorMessage: String) {
        hideOverlay()
        showFinishDialog(errorTitle, errorMessage)
        makeTouchable()
        landingPageViewModel.isLoginOrSignupInProgress = false
    }

    /**
     * With no provider, agreeing repeats the last email sign-up attempt; the agreement value
     * itself is stored through setAcceptTOS.
     */
    private fun showTOS(ssoType: AuthenticationType.Social? = null) {
        val bottomSheet = TOSBottomSheet()
        bottomSheet.setOnTOSAgreeListener {
            signUpViewModel.setAcceptTOS(it)
            if (ssoType == AuthenticationType.Social.Google) {
                launchGoogleSignUp()
            } else if (ssoType == AuthenticationType.Social.Apple) {
                launchAppleSignUp()
            } else {
                signUpViewModel.repeatLastSignUpAttempt()
            }
        }
        bottomSheet.show(parentFragmentManager, "TOS_DIALOG")
    }

    /**
     * Validation failures show a dialog, missing terms or permission open the matching prompt, and
     * LOADING sets the in-progress flag. Every state except UNINITIALIZED is consumed afterwards,
     * so the same state is not handled twice when the observer is attached again.
     */
    private fun signUpStateHandler(signUpResource: SignUpResource) {
        when (signUpResource.state) {
            SignUpResource.State.INVALID_EMAIL -> {
                showFinishDialog(
                    errorTitle,
                    signupPleaseEnterValidEmail
                )
            }

            SignUpResource.State.INVALID_PASSWORD -> {
                showFinishDialog(errorTitle, signupPleaseEnterCorrectCharLengthPass)
            }

            SignUpResource.State.TOS_NOT_ACCEPTED -> {
                showTOS()
            }

            SignUpResource.State.PERMISSION_NOT_GRANTED -> {
                checkPermission()
            }

            // The flag set here is what blocks back presses and restores the overlay in onResume.
            SignUpResource.State.LOADING -> {
                landingPageViewModel.isLoginOrSignupInProgress = true
                setOverlayInfo(signupCreating, null)
            }

            SignUpResource.State.SUCCESS -> {
                ViewUtils.setKeyboardVisible(requireActivity().currentFocus, false)
            }

            SignUpResource.State.ERROR -> {
                // Skipped while the activity is gone or finishing, since showing a dialog then
                // would fail.
                if (activity != null && !requireActivity().isFinishing) {
                    var errorMessage = ErrorResponse.getLocalizedErrorMessage(signUpResource.errorResponse)

                    // A missing network overrides the server message. For example, offline with
                    // any error body, the user sees the no-internet text.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        errorMessage = AllerenApp.getInstance().getString(R.string.errorNoInternetConnection)

                    }
                    // TextUtils.isEmpty also covers null, so the value passed on below always has
                    // text.
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = signupErrorOccuredTryLater
                    }
                    showError(errorTitle, errorMessage!!)
                }
            }

            SignUpResource.State.VERSION_DEPRECATED -> {
                hideOverlay()
                // A fresh dialog is created on each deprecation state and shown on the activity's
                // fragment manager under this class's name.
                val errorDialogFragment = ErrorDialogFragment()
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(requireActivity().supportFragmentManager, mTag)
                }
                makeTouchable()
                landingPageViewModel.isLoginOrSignupInProgress = false
            }

            // No action is needed for these states here.
            SignUpResource.State.UNINITIALIZED, SignUpResource.State.EMAIL_VERIFICATION_REQUIRED -> {
            }
        }

        if (signUpResource.state != SignUpResource.State.UNINITIALIZED) {
            signUpViewModel.signUpStateConsumed()
        }
    }
}
