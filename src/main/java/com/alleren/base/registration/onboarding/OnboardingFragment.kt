/*
 * Hosts the onboarding Compose screen and links it to RegistrationViewModel. The view model
 * supplies the screen state, dialog state, marketing consent and terms state, and it receives UI
 * events from the screen. The view model also calls back into this fragment, through
 * NavigationCallbacks and ConvertingCallback, to start Google or Apple sign-in, open legal pages,
 * or go to email registration. The calls happen in this order: onAttach injects the factory before
 * screenTracker is first read, onCreateView sets the navigation delegate, and onViewCreated sets
 * the sign-in launcher holder and starts collecting auth events.
 */
package com.alleren.base.registration.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.analytics.WeakHolder
import app.callbacks2.ConvertingCallback
import app.onboarding3.NavigationCallbacks
import app.onboarding3.OnboardingScreen
import com.alleren.base.core.util.ViewUtils
import app.registration.terms.LegalLinks
import app.viewutil.collectIn
import app.viewutil.navigateSafely
import auth.AuthResult
import authentication.RegistrationType
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.EmailRegistrationViewTypeArgument
import com.alleren.base.landing.apple.AppleSignInLauncher
import com.alleren.base.landing.google.GoogleSignInLauncher
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import registration.RegistrationViewModel

/**
 * Fragment for the onboarding screen.
 *
 * @property viewModelFactory A [ViewModelProvider.Factory] that creates a [RegistrationViewModel].
 */
class OnboardingFragment :
        BaseScreenFragment<RegistrationViewModel>(),
        NavigationCallbacks,
        ConvertingCallback {

    companion object {
        private val TAG = OnboardingFragment::class.java.simpleName
    }

    /**
     * Set by AndroidSupportInjection in onAttach. If screenTracker is read before then, this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily by viewModels and scoped to this fragment, so it outlives the fragment's
     * views. The factory is read only on the first access.
     */
    override val screenTracker: RegistrationViewModel by viewModels { viewModelFactory }

    // -----------------------------------------------------------------------
    // Apple Sign-In launcher
    // One launcher is registered up front for each RegistrationType; its
    // result is passed to the view model together with that type.
    // -----------------------------------------------------------------------

    private val appleLaunchers: Map<RegistrationType, ActivityResultLauncher<Intent>> =
            RegistrationType.entries.associateWith { type ->
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result
                    ->
                    val authResult = AppleSignInLauncher.handleAppleSignInResult(result)
                    // The map is built as a property initializer because registerForActivityResult
                    // must be called before the fragment is started. The result callback does not
                    // suspend, so it launches a coroutine in the fragment's lifecycleScope. That
                    // coroutine passes the parsed result along with the type this launcher was
                    // registered for, so one shared launcher cannot mix up types.
                    lifecycleScope.launch { screenTracker.onAuthenticationResult(authResult, type) }
                }
            }

    // -----------------------------------------------------------------------
    // Compose lifecycle
    // -----------------------------------------------------------------------

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): ComposeView =
            ComposeView(requireContext()).apply {
                // Gives the view model this fragment, wrapped in WeakHolder, as its
                // navigationDelegate. It is reassigned each time a view is created, so it always
                // points at the fragment that currently owns the view.
                screenTracker.navigationDelegate = WeakHolder(this@OnboardingFragment)
                // Disposes the composition when the view tree's lifecycle owner is destroyed. That
                // owner is the fragment's view lifecycle, not the window detach.
                setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // Collect the view model's state flows with the view's lifecycle.
                    val uiState by screenTracker.onboardingState.collectAsStateWithLifecycle()
                    val dialogState by screenTracker.state.collectAsStateWithLifecycle()
                    // Delegating with by reads the view model's observable state, so the
                    // composition recomposes when consent or terms state changes there.
                    var isMarketingConsentChecked by screenTracker.isMarketingConsentChecked
                    var termsState by screenTracker.termsOfServiceState

                    OnboardingScreen(
                            onboardingState = uiState,
                            dialogState = dialogState,
                            isMarketingConsentChecked = isMarketingConsentChecked,
                            termsOfServiceState = termsState,
                            onboardingEvent = { event -> screenTracker.onEvent(event) },
                            consentSheetEvent = { event -> screenTracker.handleConsentEvent(event) },
                    )
                }
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.signInLauncherHolder = WeakHolder(this)
        // Collection is tied to viewLifecycleOwner, so a recreated view starts a fresh collector
        // here alongside the holder assignment above.
        screenTracker.events.collectIn(viewLifecycleOwner) { authResult ->
            when (authResult) {
                is AuthResult.AuthErrorMessage -> {
                    // An error result is shown as a dialog built from the title and message it
                    // carries.
                    ViewUtils.showDialog(
                            requireContext(),
                            authResult.title,
                            authResult.message,
                    )
                }
                // This fragment takes no visible action for these two results.
                AuthResult.TosNotAcceptedResult, AuthResult.VersionDeprecatedResult -> {}
            }
        }
    }

    // -----------------------------------------------------------------------
    // Google sign-in
    // -----------------------------------------------------------------------

    override suspend fun launchGoogleSignIn() = GoogleSignInLauncher.launchGoogleSignIn(requireContext())

    // -----------------------------------------------------------------------
    // Apple sign-in
    // -----------------------------------------------------------------------

    override fun launchAppleSignIn(registrationType: RegistrationType) {
        // Every RegistrationType has a launcher because the map is built from all entries. If a
        // type were missing, the lookup would return null and nothing would launch.
        appleLaunchers[registrationType]?.let { launcher ->
            AppleSignInLauncher.launchAppleSignIn(requireContext(), launcher)
        }
    }

    // -----------------------------------------------------------------------
    // Dependency injection
    // -----------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens after super.onAttach and before onCreateView, which is where
        // screenTracker and therefore viewModelFactory are first used.
        AndroidSupportInjection.inject(this)
    }

    // -----------------------------------------------------------------------
    // Navigation
    // -----------------------------------------------------------------------

    override fun openPrivacyPolicy() {
        // Passes the nullable context as it is, unlike requireContext, which is used elsewhere in
        // this fragment.
        LegalLinks.openPrivacyPolicy(context)
    }

    override fun openTermsOfService() {
        LegalLinks.openTermsOfService(context)
    }

    override fun navigateToEmailRegistration(registrationType: RegistrationType) {
        // The email field is empty and this is the first registration type shown, so the email
        // registration screen always starts blank in the chosen mode.
        findNavController()
                .navigateSafely(
                        OnboardingFragmentDirections.actionOnboardingFragmentToEmailRegistrationFragment(
                                EmailRegistrationViewTypeArgument(
                                        registrationType = registrationType,
                                        email = "",
                                        isSecondaryRegistrationType = false,
                                ),
                        ),
                )
    }
}
