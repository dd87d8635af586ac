/*
 * Drives social sign-up and log-in for an onboarding screen. authenticate shows a Loading state
 * and then starts a provider. For Google, runRegistration fetches a token in a coroutine. For
 * Apple, the launcher is only started, and its token comes back through onAuthenticationResult.
 * Both paths pass the token to signUp or signIn, which call the inherited service methods and hand
 * the result to the matching state handler. A cancelled attempt resets the screen to Idle, and any
 * other failure emits an error event through sendEvent.
 */
package registration

import app.analytics.EventListener
import app.analytics.WeakHolder
import androidx.lifecycle.viewModelScope
import auth.AuthResult
import auth.AuthViewModel
import auth.isCancelled
import authentication.AuthenticationType
import authentication.RegistrationType
import app.auth.mapping.LogInService
import app.auth.mapping.LogInStateHandler
import app.auth.mapping.SignUpService
import app.auth.mapping.SignUpStateHandler
import app.callbacks2.ConvertingCallback
import app.callbacks2.Formatter2
import com.alleren.base.landing.login.LogInUseCase
import com.alleren.base.landing.signup.SignUpUseCase
import com.alleren.release.R
import app.featureflags.RemoteConfigUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.onboarding3.OnboardingEventHandler
import app.onboarding3.OnboardingViewModel
import app.ui.common.ScreenState

class RegistrationViewModel(
    override val signUpUseCase: SignUpUseCase,
    override val logInUseCase: LogInUseCase,
    private val stringProvider: Formatter2,
    private val signUpResultHandler: SignUpStateHandler,
    private val logInResultHandler: LogInStateHandler,
    remoteConfigUseCase: RemoteConfigUseCase,
    analyticsUseCase: EventListener
) : OnboardingViewModel(remoteConfigUseCase, analyticsUseCase),
    OnboardingEventHandler, LogInService, SignUpService, AuthViewModel {

    /**
     * Starts Idle; authenticate moves it to Loading, and the cancel and error paths in this class
     * move it back to Idle.
     */
    override val state = MutableStateFlow<ScreenState>(ScreenState.Idle)

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting is
     * lost. With collectors present, emit suspends until each of them has received it.
     */
    override val events: MutableSharedFlow<AuthResult> = MutableSharedFlow()
    /**
     * Work launched through this scope is cancelled when the view model is cleared.
     */
    override val scope: CoroutineScope = viewModelScope

    /**
     * Holds the sign-in provider weakly, so the view model does not keep its screen alive.
     */
    var signInLauncherHolder: WeakHolder<ConvertingCallback> = WeakHolder(null)

    private suspend fun runRegistration(registrationType: RegistrationType) {
        // If no launcher is held, it returns without sending an event, so state stays as
        // authenticate left it.
        val authProvider = signInLauncherHolder.get() ?: return
        val token = authProvider.launchGoogleSignIn()

        // token is a Result, so exactly one of this success branch and the onFailure block below
        // runs.
        if (token.isSuccess) {
            val tokenId = token.getOrThrow()
            when (registrationType) {
                RegistrationType.SIGNUP -> {
                    signUp(
                        tokenId,
                        authenticationType = authentication.AuthenticationType.Social.Google
                    )
                }

                RegistrationType.LOGIN -> {
                    signIn(
                        tokenId,
                        authenticationType = authentication.AuthenticationType.Social.Google
                    )
                }
            }
        }


        token.onFailure {
            // a cancelled sign-in only resets the screen, any other failure shows an error
            if (it.isCancelled) {
                state.update { ScreenState.Idle }
            } else {
                sendEvent(
                    AuthResult.AuthErrorMessage(
                        stringProvider.format(R.string.error),
                        stringProvider.format(R.string.errorMessage)
                    )
                )
            }
        }
    }


    private suspend fun signIn(
        token: String,
        authenticationType: AuthenticationType.Social
    ) {
        // This is the inherited LogInService call; its result goes to the log-in handler.
        val result = logIn(token, authenticationType)
        handleResource(result, logInResultHandler::handle)
    }

    private suspend fun signUp(
        token: String,
        authenticationType: AuthenticationType.Social
    ) {
        // Reads the current marketing-consent value when sign-up runs, not the isAccepted argument
        // passed to authenticate.
        val isMarketingEnabled = isMarketingConsentChecked.value
        // This three-argument call resolves to the inherited SignUpService method, not to this
        // private two-argument function.
        val result = signUp(token, authenticationType, isMarketingEnabled)
        handleResource(result, signUpResultHandler::handle)
    }


    /**
     * Resets the screen before emitting, so a dialog never stays in Loading behind an error
     * message.
     */
    private fun sendEvent(message: AuthResult) {
        state.update { ScreenState.Idle }
        // The launch lets callers that cannot suspend still use this method.
        viewModelScope.launch {
            events.emit(message)
        }
    }


    /**
     * Receives the Apple token after authenticate has started the launcher. It is not suspending,
     * so it launches its own coroutine for the network step.
     */
    fun onAuthenticationResult(result: Result<String>, registrationType: RegistrationType) {
        if (result.isSuccess) {
            val token = result.getOrThrow()
            viewModelScope.launch {
                when (registrationType) {
                    RegistrationType.SIGNUP -> {
                        signUp(token, authenticationType = authentication.AuthenticationType.Social.Apple)
                    }

                    RegistrationType.LOGIN -> {
                        signIn(token, authenticationType = authentication.AuthenticationType.Social.Apple)
                    }
                }

            }
        }
        result.onFailure {
            // a cancelled sign-in only resets the screen, any other failure shows an error
            if (it.isCancelled) {
                state.update { ScreenState.Idle }
            } else {
                sendEvent(
                    AuthResult.AuthErrorMessage(
                        stringProvider.format(R.string.error),
                        stringProvider.format(R.string.errorMessage)
                    )
                )
            }
        }
    }

    override fun authenticate(
        registrationType: RegistrationType,
        authenticationType: AuthenticationType.Social,
        isAccepted: Boolean
    ) {

        // The Loading text depends on the flow; for example, LOGIN shows the loginDialog string.
        state.update {
            when (registrationType) {
                RegistrationType.SIGNUP -> ScreenState.Loading(
                    stringProvider.format(
                        R.string.signupDialog
                    )
                )

                RegistrationType.LOGIN -> ScreenState.Loading(
                    stringProvider.format(
                        R.string.loginDialog
                    )
                )
            }
        }
        // Google does its whole token exchange here in a coroutine, while Apple only starts the
        // launcher and returns.
        when (authenticationType) {
            authentication.AuthenticationType.Social.Google -> {
                viewModelScope.launch { runRegistration(registrationType = registrationType) }
            }

            authentication.AuthenticationType.Social.Apple -> {
                // With no launcher held, nothing is launched.
                val authProvider = signInLauncherHolder.get()
                authProvider?.launchAppleSignIn(registrationType)
            }
        }
    }


}
