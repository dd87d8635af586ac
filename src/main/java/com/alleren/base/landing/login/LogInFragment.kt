/*
 * Runs the login screen, where email/password, Google and Apple sign-in all end in calls on the
 * login view model, whose logIn results go to the inherited state handler. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView, and onViewCreated gets the view models
 * before any click can reach them. The activity-scoped landing view model carries the username
 * between this screen, sign-up and forgot-password. After the SSO flags are requested, the social
 * buttons are shown or hidden from them. A finished permission check replays the last sign-in
 * attempt.
 */
package com.alleren.base.landing.login

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.viewutil.observe
import app.viewutil.showMessage
import auth.isCancelled
import auth.isNoProviderAvailable
import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import butterknife.Unbinder
import com.alleren.base.landing.LandingPageViewModel
import com.alleren.base.landing.apple.AppleSignInLauncher
import com.alleren.base.landing.google.GoogleSignInLauncher
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import kotlinx.coroutines.launch
import authentication.AuthenticationType
import dagger.android.support.AndroidSupportInjection
import app.permission.PermissionHelper

class LogInFragment : LoginStateHandlingFragment() {

    @BindView(R.id.login_etEmail)
    lateinit var etEmail: EditText

    private var unbinder: Unbinder? = null

    @BindView(R.id.title)
    lateinit var tvScreenTitle: CustomFontTextView

    @BindString(R.string.loginText)
    lateinit var logInTitle: String

    override fun getUsername(): String = etEmail.text.toString()

    override fun getPassword(): String = etPassword.text.toString()

    /**
     * Registered while the fragment is being constructed, because the Activity Result API needs
     * its launchers registered before the fragment is created. The callback turns the Apple result
     * into a token and passes it to the view model with the Apple type.
     */
    private val startAppleSignInActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val exchangeResult = AppleSignInLauncher.handleAppleSignInResult(result)
            exchangeResult.onSuccess { token ->
                logInViewModel.doSocialSignIn(token, AuthenticationType.Social.Apple)
            }
            // A user cancellation is ignored, and any other failure shows the generic error with
            // an empty title.
            exchangeResult.exceptionOrNull()?.let { exception ->
                if (!exception.isCancelled) showError("", getString(R.string.errorMessage))
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach, so the injected viewModelFactory is ready when onViewCreated reads it.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.login_fragment, container, false)
        // Must come before the next line, since tvScreenTitle and logInTitle get their values only
        // from this bind.
        unbinder = ButterKnife.bind(this, root)
        tvScreenTitle.text = logInTitle
        setProgressView(mProgressView)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases ButterKnife's view references. The lateinit fields keep their last values until
        // the next bind.
        unbinder?.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The login view model is scoped to this fragment, while the landing view model is scoped
        // to the activity, so its username outlives navigation away from this screen.
        logInViewModel = ViewModelProvider(this, viewModelFactory).get(LogInViewModel::class.java)
        landingPageViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            LandingPageViewModel::class.java
        )

        // Stores whether the base permissions were already granted at the time the view was
        // created.
        logInViewModel.askedForPermissions = PermissionHelper.isBaseGranted(activity)

        logInViewModel.logIn.observe(viewLifecycleOwner) {
            super.logInStateHandler(it)
        }

        // The request is made before the observer is registered; LiveData still delivers the
        // latest value once the observer is attached.
        logInViewModel.retrieveSSOLogInEnabled()
        observeSSOLogInEnabled()

        view.findViewById<TextView>(R.id.tvSocialTitle).setText(R.string.ssoLoginWith)

        view.findViewById<FrameLayout>(R.id.googleSignInButton).setOnClickListener {
            onGoogleSignInClicked()
        }

        view.findViewById<FrameLayout>(R.id.appleSignInButton).setOnClickListener {
            onAppleSignInClicked()
        }

        // Fills in the username saved earlier by logIn, onForgotClicked or
        // switchViewButtonClicked.
        etEmail.setText(landingPageViewModel.username)
    }

    private fun launchGoogleSignIn() {
        lifecycleScope.launch {
            val exchangeResult =
                GoogleSignInLauncher.launchGoogleSignIn(requireActivity())
            exchangeResult.onSuccess { idToken ->
                logInViewModel.doSocialSignIn(idToken, AuthenticationType.Social.Google)
            }
            // A cancelled sign-in shows nothing, a missing provider shows a short message, and any
            // other error shows the generic error.
            exchangeResult.exceptionOrNull()?.let { exception ->
                if (!exception.isCancelled) {
                    if (exception.isNoProviderAvailable) {
                        showMessage(this@LogInFragment, R.string.googleLogInNotAvailable)
                    } else {
                        showError("", getString(R.string.errorMessage))
                    }
                }
            }
        }
    }

    private fun logIn() {
        val username = etEmail.text.toString()
        val password = etPassword.text.toString()

        // Both values are stored in the activity-scoped model before the attempt, so the username
        // comes back when the view is recreated.
        landingPageViewModel.setUsername(username)
        landingPageViewModel.setPassword(password)

        logInViewModel.logIn(username, password)
    }

    @OnClick
    fun loginButtonClicked() {
        logIn()
    }

    /**
     * Retries the view model's previous attempt instead of reading the fields again, which keeps a
     * social token attempt intact.
     */
    override fun onPermissionsChecked() {
        logInViewModel.repeatLastSignInAttempt()
    }

    @OnClick
    fun onForgotClicked() {
        landingPageViewModel.setUsername(etEmail.text.toString())
        NavHostFragment.findNavController(this).navigate(R.id.action_logInFragment_to_forgotPasswordFragment)
    }

    @OnEditorAction
    fun onSignUpEditor(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action starts a login. Returning false leaves every other action to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            loginButtonClicked()
            return true
        }
        return false
    }

    @OnClick
    fun closeClicked() {
        NavHostFragment.findNavController(this).navigate(R.id.action_logInFragment_to_landingFragment)
    }

    @OnClick
    fun switchViewButtonClicked() {
        landingPageViewModel.setUsername(etEmail.text.toString())
        // The username goes on to sign-up, but the password is dropped.
        landingPageViewModel.clearPassword()
        NavHostFragment.findNavController(this).navigate(R.id.action_logInFragment_to_signUpFragment)
    }

    companion object {
        fun newInstance(): LogInFragment {
            return LogInFragment()
        }
    }

    override fun handleBackPressed() {
        // A back press is ignored while login or sign-up is in progress. Otherwise it navigates
        // the same way as the close button.
        if (!landingPageViewModel.isLoginOrSignupInProgress) closeClicked()
    }

    override fun getScreenName(): String = getString(R.string.LOGIN)

    private fun observeSSOLogInEnabled() {
        logInViewModel.ssoLogInEnabled.observe(viewLifecycleOwner) {
            view?.findViewById<FrameLayout>(R.id.googleSignInButton)?.isVisible =
                it.isGoogleLogInEnabled
            view?.findViewById<FrameLayout>(R.id.appleSignInButton)?.isVisible =
                it.isAppleLogInEnabled

            // The social title is only shown when at least one provider is available
            view?.findViewById<TextView>(R.id.tvSocialTitle)?.isVisible =
                it.isGoogleLogInEnabled || it.isAppleLogInEnabled
        }
    }

    private fun onAppleSignInClicked() {
        // Clears the typed password in both the field and the shared model before a social
        // sign-in.
        etPassword.setText("")
        landingPageViewModel.clearPassword()

        logInViewModel.trackAppleSignInSelected()
        AppleSignInLauncher.launchAppleSignIn(requireContext(), startAppleSignInActivityForResult)
    }

    private fun onGoogleSignInClicked() {
        etPassword.setText("")
        landingPageViewModel.clearPassword()

        logInViewModel.trackGoogleSignInSelected()
        launchGoogleSignIn()
    }
}
