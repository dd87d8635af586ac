/*
 * Runs an email login or signup screen built in Compose, and serves as the navigation and sign-in
 * target for its view model. The view model is built from navigation arguments through an injected
 * assisted factory, so injection in onAttach must come before the first read of screenTracker.
 * When the view is created, the fragment hands itself to the view model through WeakHolder
 * wrappers and collects auth results, showing error messages as dialogs. The composable content
 * reads the view model's state, picks a login or signup title, and sends UI events back; Apple
 * sign-in results come back through launchers registered at construction, one per registration
 * type.
 */
package com.alleren.base.registration.email

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.alleren.base.core.app.BaseScreenFragment
import com.alleren.base.core.app.navigation.arguments.EmailRegistrationViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.EmailVerificationViewTypeArgument
import com.alleren.base.core.app.navigation.arguments.ForgotPasswordViewTypeArgument
import com.alleren.base.landing.apple.AppleSignInLauncher
import com.alleren.base.landing.google.GoogleSignInLauncher
import com.alleren.release.R
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType
import registration3.EmailRegistrationUserInput
import registration3.NavigationDelegate
import registration3.RegistrationViewData
import registration3.RegistrationViewModelContract
import registration3.ScreenEvent
import registration3.ViewEffect
import registration3.EmailRegistrationView
import com.alleren.base.core.util.ViewUtils
import app.viewutil.collectIn
import app.registration.terms.LegalLinks
import app.viewutil.navigateSafely
import app.analytics.WeakHolder
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import authentication.RegistrationType
import auth.AuthResult
import app.navigation2.navigableView
import app.callbacks2.ConvertingCallback
import app.registration.terms.ConsentSheetEvent
import app.registration.terms.TermsOfServiceState
import app.ui.common.ScreenState

class EmailRegistrationFragment :
    BaseScreenFragment<EmailRegistrationViewModel>(),
    NavigationDelegate,
    ConvertingCallback {
    /**
     * Built lazily by viewModels with the factory below; the first read uses viewModelFactory and
     * navArgs, so it must not happen before onAttach has injected the factory.
     */
    override val screenTracker: EmailRegistrationViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Set by AndroidSupportInjection in onAttach; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: EmailRegistrationViewModel.AssistedFactory

    // Apple sign-in result launchers, one per registration type
    private val launchersByType: Map<RegistrationType, ActivityResultLauncher<Intent>> =
        RegistrationType.entries
            .associateWith(::createSignInLauncher)

    /**
     * Parsed from the fragment's arguments on first access; the screen's registration type, email
     * and secondary flag all come from here.
     */
    private val navArgs: EmailRegistrationFragmentArgs by navArgs()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach and before onCreateView, which is the first place
        // screenTracker, and so viewModelFactory, is read.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        val view = ComposeView(requireContext())
        // Set again each time a view is created, so navigation calls from the view model reach
        // this fragment after a view is rebuilt.
        screenTracker.navigationDelegate = WeakHolder(this)
        // Disposes the composition when the view's lifecycle is destroyed, not the fragment's, so
        // a fragment kept on the back stack does not hold a composition for a view it no longer
        // has.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            EmailRegistrationContent(this)
        }
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set after the view exists; the view model reaches launchAppleSignIn and
        // launchGoogleSignIn through this holder.
        screenTracker.signInLauncherHolder = WeakHolder(this)
        // Collection is tied to viewLifecycleOwner; only error messages produce UI here, as a
        // dialog with the result's title and message.
        screenTracker.events.collectIn(viewLifecycleOwner) { result ->
            when (result) {
                is AuthResult.AuthErrorMessage -> ViewUtils.showDialog(
                    requireContext(),
                    result.title,
                    result.message
                )
                // The terms-not-accepted and deprecated-version results need no action from this
                // fragment.
                AuthResult.TosNotAcceptedResult -> Unit
                AuthResult.VersionDeprecatedResult -> Unit
            }
        }
    }

    override fun navigateBack() {
        findNavController().navigateUp()
    }

    override fun navigateToForgotPassword(email: String) {
        findNavController().navigateSafely(
            EmailRegistrationFragmentDirections.actionToForgotPasswordFragment(
                ForgotPasswordViewTypeArgument(email)
            )
        )
    }

    /**
     * Opens this same destination again with isSecondaryRegistrationType set to true; the new
     * instance passes that flag to the view model as rememberMe.
     */
    override fun navigateToEmailRegistration(registrationType: RegistrationType, email: String) {
        findNavController().navigateSafely(
            EmailRegistrationFragmentDirections.actionEmailRegistrationFragmentSelf(
                EmailRegistrationViewTypeArgument(
                    registrationType = registrationType,
                    email = email,
                    isSecondaryRegistrationType = true
                )
            )
        )
    }

    override fun openPrivacyPolicy() {
        LegalLinks.openPrivacyPolicy(context)
    }

    override fun navigateToEmailVerification(email: String, flowType: EmailVerificationFlowType) {
        findNavController().navigateSafely(
            EmailRegistrationFragmentDirections.actionEmailRegistrationFragmentToEmailVerificationFragment(
                EmailVerificationViewTypeArgument(
                    email,
                    flowType
                )
            )
        )
    }

    override fun openTermsOfService() {
        LegalLinks.openTermsOfService(context)
    }

    /**
     * The map has an entry for every RegistrationType, so this lookup finds a launcher; the ?.let
     * skips the launch if one is ever missing.
     */
    override fun launchAppleSignIn(registrationType: RegistrationType) {
        launchersByType[registrationType]?.let { launcher ->
            AppleSignInLauncher.launchAppleSignIn(requireContext(), launcher)
        }
    }

    /**
     * Suspends until GoogleSignInLauncher returns and passes its result straight back to the
     * caller.
     */
    override suspend fun launchGoogleSignIn() = GoogleSignInLauncher.launchGoogleSignIn(requireContext())

    /**
     * Maps the navigation argument onto the factory; note that isSecondaryRegistrationType becomes
     * rememberMe, so it is true only when the screen opened itself through
     * navigateToEmailRegistration.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return EmailRegistrationViewModel.providesFactory(
            assistedFactory = viewModelFactory,
            registrationType = navArgs.argument.registrationType,
            email = navArgs.argument.email,
            rememberMe = navArgs.argument.isSecondaryRegistrationType
        )
    }

    /**
     * Called from a property initializer, so registerForActivityResult runs during construction,
     * before the fragment is created, which the Activity Result API requires; registering later,
     * for example in launchAppleSignIn, would throw. Each launcher captures its RegistrationType so the
     * result is reported against the type that started it.
     */
    private fun createSignInLauncher(
        type: RegistrationType,
    ): ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val appleSignInResult = AppleSignInLauncher.handleAppleSignInResult(result)
            // The view model call runs in a coroutine on the fragment's lifecycleScope, not the
            // view's, and the type captured at registration goes with the result.
            lifecycleScope.launch {
                screenTracker.onRegistrationResult(result = appleSignInResult, registrationType = type)
            }
        }

    companion object {
        private val TAG = EmailRegistrationFragment::class.java.name

        /**
         * Reads the view model's state and wires its handlers into the view; it takes the fragment
         * because it needs both the view model and viewLifecycleOwner.
         */
        @Composable
        private fun EmailRegistrationContent(fragment: EmailRegistrationFragment) {
            val viewModel = fragment.screenTracker
            // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED,
            // so state stops updating while the screen is in the background.
            val modeState = viewModel.screenState.collectAsStateWithLifecycle()
            val dialogState = viewModel.state.collectAsStateWithLifecycle()
            val marketingConsent = viewModel.isMarketingConsentChecked
            val termsState = viewModel.termsOfServiceState
            val form = viewModel.userInputState
            // Both handlers are the same view model object, seen through
            // RegistrationViewModelContract; they are kept apart only to route two kinds of event.
            val emailEventHandler = viewModel as RegistrationViewModelContract
            val termsEventHandler = viewModel as RegistrationViewModelContract
            val focusManager = LocalFocusManager.current
            // This collection starts inside a LaunchedEffect, so it starts once when
            // EmailRegistrationContent enters the composition rather than on every recomposition.
            LaunchedEffect(Unit) {
                // Collection is bound to the view lifecycle; a Close event removes focus from
                // whatever field holds it.
                viewModel.eventFlow.collectIn(fragment.viewLifecycleOwner) { event ->
                    when (event) {
                        ScreenEvent.Close -> focusManager.clearFocus()
                    }
                }
            }
            // Reading the state value in composition subscribes to it, so the title is recomputed
            // when the mode switches between login and signup data.
            val modelType = modeState.readModeState()
            val titleResId = when (modelType) {
                is RegistrationViewData.LoginViewData -> R.string.loginText
                is RegistrationViewData.SignupViewData -> R.string.signupText
            }
            // navigableView supplies the padding for its content as it, which is passed on so the
            // view is laid out inside that padding.
            fragment.navigableView(
                title = stringResource(titleResId)
            ) {
                EmailRegistrationScaffold(
                    emailEventHandler = emailEventHandler,
                    termsEventHandler = termsEventHandler,
                    modeState = modeState,
                    dialogState = dialogState,
                    marketingConsent = marketingConsent,
                    termsState = termsState,
                    form = form,
                    paddingValues = it
                )
            }
        }

        @Composable
        private fun EmailRegistrationScaffold(
            emailEventHandler: RegistrationViewModelContract,
            termsEventHandler: RegistrationViewModelContract,
            modeState: State<RegistrationViewData>,
            dialogState: State<ScreenState>,
            marketingConsent: State<Boolean>,
            termsState: State<TermsOfServiceState>,
            form: State<EmailRegistrationUserInput>,
            paddingValues: PaddingValues
        ) {
            // Every state is read here, in composition, so a change to any one of them recomposes
            // this call with the new values.
            EmailRegistrationView(
                Modifier.padding(paddingValues),
                modeState.readModeState(),
                dialogState.readDialogState(),
                marketingConsent.readMarketingConsent(),
                termsState.readTermsState(),
                form.readFormState(),
                { event -> sendEmailEvent(emailEventHandler, event) },
                { event -> sendTermsEvent(termsEventHandler, event) },
            )
        }

        /**
         * Each of these readers just returns value; called inside a composable, that read records
         * a dependency on the State.
         */
        private fun State<ScreenState>.readDialogState(): ScreenState {
            return value
        }

        private fun State<RegistrationViewData>.readModeState(): RegistrationViewData {
            return value
        }

        private fun State<Boolean>.readMarketingConsent(): Boolean {
            return value
        }

        private fun State<TermsOfServiceState>.readTermsState(): TermsOfServiceState {
            return value
        }

        private fun State<EmailRegistrationUserInput>.readFormState(): EmailRegistrationUserInput {
            return value
        }

        /**
         * Email form effects go through onUiEvent, while consent sheet events below go through
         * onViewEvent on the same view model.
         */
        private fun sendEmailEvent(handler: RegistrationViewModelContract, event: ViewEffect) {
            handler.onUiEvent(event = event)
        }

        private fun sendTermsEvent(handler: RegistrationViewModelContract, event: ConsentSheetEvent) {
            handler.onViewEvent(event = event)
        }
    }
}
