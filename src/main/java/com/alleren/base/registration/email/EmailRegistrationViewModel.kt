/*
 * Runs email and social sign-up and log-in for one screen and reports progress through a state
 * flow and errors through an event flow. startAuthentication sets a Loading state, then sends
 * email credentials through authenticate to the private logIn or signUp. Google sign-in goes
 * through submitRegistration and the weakly held launcher. Apple sign-in is started on the
 * launcher directly, and onRegistrationResult takes a token result and launches
 * AuthSubmitCoroutine. Every finished path either resets state to Idle itself, navigates to email
 * verification, or passes a resource to handleResource with a handler for the flow type.
 */
package com.alleren.base.registration.email

import app.analytics.EventListener
import app.analytics.WeakHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import auth.AuthResult
import auth.AuthViewModel
import auth.isCancelled
import authentication.AuthenticationType
import authentication.LoginMethod
import authentication.RegistrationType
import app.callbacks2.ConvertingCallback
import app.callbacks2.Formatter2
import com.alleren.base.landing.login.LogInQueryParam
import com.alleren.base.landing.login.LogInUseCase
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.landing.signup.SignUpUseCase
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.repository.account.SignUpResource
import com.alleren.release.R
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.featureflags.RemoteConfigUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.auth.mapping.LogInService
import app.auth.mapping.LogInStateHandler
import app.auth.mapping.SignUpService
import app.auth.mapping.SignUpStateHandler
import registration3.RegistrationViewModel
import registration3.RegistrationViewModelContract
import app.ui.common.ScreenState

class EmailRegistrationViewModel @AssistedInject constructor(
    @Assisted registrationType: RegistrationType,
    @Assisted("email") email: String,
    @Assisted("rememberMe") rememberMe: Boolean,
    override val signUpUseCase: SignUpUseCase,
    override val logInUseCase: LogInUseCase,
    remoteConfigUseCase: RemoteConfigUseCase,
    private val stringProvider: Formatter2,
    private val signUpResultHandler: SignUpStateHandler,
    private val logInResultHandler: LogInStateHandler,
    analyticsUseCase: EventListener,

    ) : RegistrationViewModel(
    registrationType,
    email,
    rememberMe,
    remoteConfigUseCase,
    analyticsUseCase
), LogInService, SignUpService, AuthViewModel, RegistrationViewModelContract {

    /**
     * Starts empty, and every use goes through get() with a safe call. If no launcher is present,
     * Google and Apple sign-in do nothing and state stays at the Loading value set by
     * startAuthentication.
     */
    var signInLauncherHolder: WeakHolder<ConvertingCallback> = WeakHolder(null)

    private suspend fun authenticate(
        email: String,
        password: String,
        registrationType: RegistrationType
    ) {
        // The when covers both RegistrationType values, SIGNUP and LOGIN, and picks the private
        // email overloads below.
        when (registrationType) {
            RegistrationType.SIGNUP -> signUp(email, password)
            RegistrationType.LOGIN -> logIn(email, password)
        }
    }

    private suspend fun submitRegistration(registrationType: RegistrationType) {
        // On success only the first block runs, because exceptionOrNull is null. On failure only
        // the second block runs. If the launcher is missing, neither block runs.
        signInLauncherHolder.get()?.launchGoogleSignIn()?.let { result ->
            if (result.isSuccess) {
                val token = result.getOrThrow()
                when (registrationType) {
                    RegistrationType.SIGNUP -> performSignUp(
                        token,
                        AuthenticationType.Social.Google
                    )

                    RegistrationType.LOGIN -> performLogIn(
                        token,
                        AuthenticationType.Social.Google
                    )
                }
            }

            // A cancelled sign-in quietly returns the screen to Idle. Any other failure shows the
            // generic error strings through sendEvent.
            result.exceptionOrNull()?.let { error ->
                if (error.isCancelled) {
                    state.update { ScreenState.Idle }
                } else {
                    sendEvent(
                        AuthResult.AuthErrorMessage(
                            title = stringProvider.format(R.string.error),
                            message = stringProvider.format(R.string.errorMessage)
                        )
                    )
                }
            }
        }
    }


    internal suspend fun performLogIn(
        token: String,
        socialType: AuthenticationType.Social
    ) {
        // The arguments are a String token and an AuthenticationType.Social, so this calls a
        // different logIn overload than the private email and password one below.
        val resource = logIn(token, socialType)
        val handlerReference = LogInHandlerReference(logInResultHandler)
        handleResource(resource, handlerReference)
    }

    /**
     * Starts at Idle. startAuthentication moves it to Loading, and every error, cancellation or
     * verification path moves it back to Idle.
     */
    override val state =
        MutableStateFlow<ScreenState>(ScreenState.Idle)
    /**
     * Created with no replay, so an event emitted while nothing collects is not kept for a later
     * collector.
     */
    override val events = MutableSharedFlow<AuthResult>()

    internal suspend fun performSignUp(
        token: String,
        socialType: AuthenticationType.Social
    ) {
        // Marketing consent is read from the shared flag at this moment, not from a value passed
        // into this call.
        val isMarketingEnabled = isMarketingConsentChecked.value
        val resource = signUp(token, socialType, isMarketingEnabled)
        val handlerReference = SignUpHandlerReference(signUpResultHandler)
        handleResource(resource, handlerReference)
    }

    private suspend fun logIn(email: String, password: String) {
        // Email login here always sends permissionAsked as false.
        val permissionAsked = false
        val queryParam = LogInQueryParam(email, password, permissionAsked)
        val resource = logInUseCase.doLogIn(queryParam)

        // When verification is required, the resource is not passed to the handler: the method
        // resets to Idle, navigates, and returns early. If navigationDelegate yields null, the
        // screen only returns to Idle.
        if (resource.state == LogInResource.State.EMAIL_VERIFICATION_REQUIRED) {
            state.update { ScreenState.Idle }
            navigationDelegate.get()?.navigateToEmailVerification(
                email = email,
                flowType = EmailVerificationFlowType.LogIn
            )
            return
        }

        val handlerFunction = LogInHandlerFunction(logInResultHandler)
        handleResource(resource, handlerFunction)
    }

    private suspend fun signUp(email: String, password: String) {
        // Sign-up here always sends isTosAccepted as true and isPermissionAsked as false.
        val isTosAccepted = true
        val isPermissionAsked = false
        val isMarketingEnabled = isMarketingConsentChecked.value
        val queryParams =
            SignUpQueryParams(email, password, isTosAccepted, isPermissionAsked, isMarketingEnabled)
        val resource = signUpUseCase.doSignUp(queryParams)

        // This is the same early exit as in logIn, but the verification screen gets the SignUp
        // flow type.
        if (resource.state == SignUpResource.State.EMAIL_VERIFICATION_REQUIRED) {
            state.update { ScreenState.Idle }
            navigationDelegate.get()?.navigateToEmailVerification(
                email = email,
                flowType = EmailVerificationFlowType.SignUp
            )
            return
        }

        val handler = SignUpHandlerFunction(signUpResultHandler)
        handleResource(resource, handler)
    }

    /**
     * Exposed for the implemented interfaces, so their coroutines share the ViewModel's lifetime.
     */
    override val scope: CoroutineScope = viewModelScope
    /**
     * Sets Idle at once so the loading indicator clears before the event arrives. emit suspends,
     * so it runs in a launched coroutine.
     */
    private fun sendEvent(event: AuthResult) {
        state.update { ScreenState.Idle }
        viewModelScope.launch {
            events.emit(event)
        }
    }

    /**
     * The success and failure branches are independent checks, and only one of them can match a
     * given Result. The failure handling mirrors submitRegistration's.
     */
    fun onRegistrationResult(result: Result<String>, registrationType: RegistrationType) {
        result.getOrNull()?.let { token ->
            viewModelScope.launch(
                block = AuthSubmitCoroutine(
                    registrationType,
                    this@EmailRegistrationViewModel,
                    token
                )
            )
        }
        result.exceptionOrNull()?.let { error ->
            if (error.isCancelled) {
                state.update { ScreenState.Idle }
            } else {
                sendEvent(
                    AuthResult.AuthErrorMessage(
                        title = stringProvider.format(R.string.error),
                        message = stringProvider.format(R.string.errorMessage)
                    )
                )
            }
        }
    }

    /**
     * The dialog title depends only on registrationType; for example, LOGIN shows the loginDialog
     * string whichever method is used. State becomes Loading before any work starts.
     */
    override fun startAuthentication(
        registrationType: RegistrationType,
        authenticationType: LoginMethod,
        isMarketingEnabled: Boolean
    ) {
        state.update {
            val message = when (registrationType) {
                RegistrationType.SIGNUP -> stringProvider.format(R.string.signupDialog)

                RegistrationType.LOGIN -> stringProvider.format(R.string.loginDialog)
            }
            ScreenState.Loading(title = message)
        }

        when (authenticationType) {
            is LoginMethod.EmailLogin -> {
                // The credentials are read out of the sealed case before the coroutine starts.
                val email = authenticationType.email
                val password = authenticationType.password
                viewModelScope.launch { authenticate(email, password, registrationType) }
            }

            is LoginMethod.SocialLogin -> when (authenticationType.socialType) {
                AuthenticationType.Social.Google -> viewModelScope.launch { submitRegistration(registrationType) }
                // Apple sign-in is started synchronously with the registration type. No state
                // change follows here, so the screen stays Loading until some other call updates
                // it.
                AuthenticationType.Social.Apple -> signInLauncherHolder.get()?.launchAppleSignIn(registrationType)
            }
        }
    }

    companion object {
        fun providesFactory(
            assistedFactory: AssistedFactory,
            registrationType: RegistrationType,
            email: String,
            rememberMe: Boolean
        ): ViewModelProvider.Factory {
            // The returned factory ignores modelClass and always builds an
            // EmailRegistrationViewModel from the captured arguments.
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        registrationType = registrationType,
                        email = email,
                        rememberMe = rememberMe
                    ) as T
                }
            }
        }
    }

    /**
     * The "email" and "rememberMe" identifiers must match the ones on the constructor parameters,
     * or Dagger cannot link the assisted values.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            registrationType: RegistrationType,
            @Assisted("email") email: String,
            @Assisted("rememberMe") rememberMe: Boolean
        ): EmailRegistrationViewModel
    }
}
