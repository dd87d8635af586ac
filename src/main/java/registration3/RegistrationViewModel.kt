/*
 * Drives the email login or signup screen. Form edits are folded into userInputState, and input is
 * validated on submit. Both email and social sign-in go through requestAuthentication. For signup,
 * the request is parked in pendingAuthentication and the terms sheet is shown; only an
 * AcceptClicked event then calls startAuthentication with the marketing consent. Login calls
 * startAuthentication at once. Screen view data is built from remote feature flags in screenState,
 * and every navigation call goes through a weakly held delegate that is skipped when empty.
 */
package registration3

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import authentication.LoginMethod
import authentication.RegistrationType
import authentication.RegistrationType.LOGIN
import authentication.RegistrationType.SIGNUP
import app.analytics.EmailLoginScreenView
import app.analytics.EmailSignupScreenView
import app.analytics.EventListener
import app.analytics.WeakHolder
import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlagConfig
import app.featureflags.RemoteConfigUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import screen.config.MotionSpec
import app.resources.Res
import app.resources.validateEmail
import app.resources.validatePasswordLength
import app.registration.terms.ConsentSheetEvent
import app.registration.terms.TermsOfServiceBottomSheetViewData
import app.registration.terms.TermsOfServiceState
import app.ui.common.BaseScreenViewModel

/**
 * The email seeds the email field. isNavigatingBack decides whether switching type pops back or
 * opens a new screen. The dispatcher runs the submit coroutine.
 */
abstract class RegistrationViewModel(
    private val registrationType: RegistrationType,
    email: String,
    private val isNavigatingBack: Boolean,
    remoteConfigUseCase: RemoteConfigUseCase,
    analyticsUseCase: EventListener,
    private val dispatcher: CoroutineDispatcher,
) : BaseScreenViewModel(analyticsUseCase), RegistrationViewModelContract {

    /**
     * Falls back to the main dispatcher when the caller supplies none.
     */
    constructor(
        registrationType: RegistrationType,
        email: String,
        isNavigatingBack: Boolean,
        remoteConfigUseCase: RemoteConfigUseCase,
        analyticsUseCase: EventListener,
    ) : this(registrationType, email, isNavigatingBack, remoteConfigUseCase, analyticsUseCase, Dispatchers.Main)

    /**
     * Every use calls get() and does nothing when it returns null.
     */
    open var navigationDelegate = WeakHolder<NavigationDelegate>(null)

    /**
     * With no replay or buffer, emit waits for current collectors, and a Close sent while no one
     * is collecting is lost.
     */
    open val eventFlow = MutableSharedFlow<ScreenEvent>()

    override val screenViewEvent = when (registrationType) {
        SIGNUP -> EmailSignupScreenView
        LOGIN -> EmailLoginScreenView
    }

    open val termsOfServiceState = mutableStateOf(TermsOfServiceState())

    /**
     * Starts from the flag-free view data and rebuilds the view data of the constructor's type for
     * each flag map. WhileSubscribed stops upstream collection when the UI stops collecting.
     */
    open val screenState = remoteConfigUseCase
        .configurations
        .map { featureFlagConfigurations ->
            when (registrationType) {
                SIGNUP -> RegistrationViewData.SignupViewData(
                    ssoConfig = RegistrationViewData.SSOConfig(
                        isGoogleEnabled = featureFlagConfigurations.isSsoFlagEnabled(
                            FeatureFlag.SSO_GOOGLE_SIGNUP_ENABLED,
                        ),
                        isAppleEnabled = featureFlagConfigurations.isSsoFlagEnabled(
                            FeatureFlag.SSO_APPLE_SIGNUP_ENABLED,
                        ),
                    ),
                )

                LOGIN -> RegistrationViewData.LoginViewData(
                    ssoConfig = RegistrationViewData.SSOConfig(
                        isGoogleEnabled = featureFlagConfigurations.isSsoFlagEnabled(
                            FeatureFlag.SSO_GOOGLE_LOGIN_ENABLED,
                        ),
                        isAppleEnabled = featureFlagConfigurations.isSsoFlagEnabled(
                            FeatureFlag.SSO_APPLE_LOGIN_ENABLED,
                        ),
                    ),
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RegistrationViewData.createViewData(registrationType),
        )

    /**
     * Seeded with the email that is carried over when switching between login and signup.
     */
    open val userInputState = mutableStateOf(
        EmailRegistrationUserInput(emailText = email),
    )

    private data class PendingAuthentication(
        val registrationType: RegistrationType,
        val authenticationType: LoginMethod,
    )

    open val isMarketingConsentChecked = mutableStateOf(false)
    /**
     * Set by each requestAuthentication call. AcceptClicked acts on the latest one and does
     * nothing while it is null.
     */
    private var pendingAuthentication: PendingAuthentication? = null

    override fun onViewEvent(event: ConsentSheetEvent) {
        when (event) {
            // The marketing opt-in is kept here until it is passed to authenticate.
            ConsentSheetEvent.Dismiss -> Unit
            is ConsentSheetEvent.MarketingConsentChanged ->
                isMarketingConsentChecked.value = event.isChecked
            is ConsentSheetEvent.PrivacyPolicyClicked ->
                navigationDelegate.get()?.openPrivacyPolicy()
            is ConsentSheetEvent.TermsOfServiceClicked ->
                navigationDelegate.get()?.openTermsOfService()
            is ConsentSheetEvent.AcceptClicked -> proceedWithPendingAuthentication()
        }
        // Applies after any event whose closesSheet is true, restoring the default state that
        // showTermsSheet replaces. For Accept, this runs after authentication has already been
        // started.
        if (event.closesSheet) termsOfServiceState.value = TermsOfServiceState()
    }

    private fun proceedWithPendingAuthentication() {
        // Passes the checkbox value at call time. For login the sheet never opens, so this value
        // is whatever it was last left at, and false if it was never changed.
        pendingAuthentication?.let { auth ->
            startAuthentication(
                auth.registrationType,
                auth.authenticationType,
                isMarketingConsentChecked.value,
            )
        }
    }

    override fun onUiEvent(event: ViewEffect) {
        when (event) {
            is ViewEffect.EmailChanged -> updateEmail(event.value)
            is ViewEffect.PasswordChanged -> updatePassword(event.value)
            is ViewEffect.Submit -> submitRegistration()
            is ViewEffect.SwitchRegistrationType -> onSwitchRegistrationType()
            is ViewEffect.ForgotPasswordClicked -> navigateToForgotPassword(event.email)
            is ViewEffect.PasswordToggle -> togglePasswordVisibility()
            is ViewEffect.SocialSignIn -> requestAuthentication(
                LoginMethod.SocialLogin(event.providerType),
            )
        }
    }

    private fun navigateToForgotPassword(email: String) =
        navigationDelegate.get()?.navigateToForgotPassword(email)

    /**
     * Clears the consent checkbox so each sheet opens unchecked.
     */
    private fun showTermsSheet() {
        isMarketingConsentChecked.value = false
        termsOfServiceState.value = TermsOfServiceState(
            bottomSheet = TermsOfServiceBottomSheetViewData(),
        )
    }

    private fun requestAuthentication(authentication: LoginMethod) {
        // Takes the type from the current view data. Both the initial value and the mapped values
        // are built from the constructor's type, so the two always agree.
        val currentState = screenState.value
        val registrationType = RegistrationViewData.getRegistrationType(
            currentState,
        )

        pendingAuthentication = PendingAuthentication(
            registrationType = registrationType,
            authenticationType = authentication,
        )

        // SIGNUP waits for the terms sheet; LOGIN starts immediately.
        when (registrationType) {
            SIGNUP -> showTermsSheet()
            LOGIN -> proceedWithPendingAuthentication()
        }
    }

    private fun onSwitchRegistrationType() {
        if (isNavigatingBack) {
            navigationDelegate.get()?.navigateBack()
        } else {
            // Flips the type, so a LOGIN screen opens SIGNUP and the typed email goes with it.
            val registrationType = when (registrationType) {
                SIGNUP -> LOGIN
                LOGIN -> SIGNUP
            }

            navigationDelegate.get()?.navigateToEmailRegistration(
                registrationType = registrationType,
                email = userInputState.value.emailText,
            )
        }
    }

    private fun togglePasswordVisibility() {
        // isPasswordVisible is private, so its current value is read through
        // isPasswordVisibleState before it is flipped.
        userInputState.value = userInputState.value.copy(
            isPasswordVisible = !userInputState.value.isPasswordVisibleState(),
        )
    }

    /**
     * Any edit clears that field's error, here and in updatePassword; the error returns only on
     * the next submit.
     */
    private fun updateEmail(text: String) {
        userInputState.value = userInputState.value.copy(
            emailError = null,
            emailText = text,
        )
    }

    private fun updatePassword(text: String) {
        userInputState.value = userInputState.value.copy(
            passwordError = null,
            passwordText = text,
        )
    }

    /**
     * Validates one snapshot of the input and always writes the errors back, whether or not
     * authentication starts.
     */
    private fun submitRegistration() {
        val emailRegistrationInput = userInputState.value

        val isEmailValid = emailRegistrationInput.isEmailValid()
        val isPasswordValid = emailRegistrationInput.isPasswordValid()

        if (isEmailValid && isPasswordValid) {
            // Emits Close and waits MotionSpec.longDuration before requesting authentication. The
            // credentials come from the snapshot taken before launch, so edits made during the
            // pause are ignored.
            viewModelScope.launch(dispatcher) {
                eventFlow.emit(ScreenEvent.Close)
                delay(MotionSpec.longDuration)

                requestAuthentication(
                    authentication = LoginMethod.EmailLogin(
                        emailRegistrationInput.emailText,
                        emailRegistrationInput.passwordText,
                    ),
                )
            }
        }

        // Runs as soon as launch returns, before the delay ends. For example, a valid email with
        // the password "abc" sets only passwordError and launches nothing.
        userInputState.value = emailRegistrationInput.copy(
            emailError = when (isEmailValid) {
                true -> null
                false -> Res.string.validateEmail
            },
            passwordError = when (isPasswordValid) {
                true -> null
                false -> Res.string.validatePasswordLength
            },
        )
    }
}

/**
 * A flag missing from the remote map reads as disabled.
 */
private fun Map<FeatureFlag, FeatureFlagConfig>.isSsoFlagEnabled(
    flag: FeatureFlag,
): Boolean {
    return this[flag]?.enabled ?: false
}
