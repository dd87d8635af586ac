/*
 * Drives the onboarding screen: UI events come in through onEvent and consent-sheet events through
 * handleConsentEvent, and these update a registration-type flow and two Compose states. Navigation
 * requests go through navigationDelegate. onboardingState combines remote feature flags with the
 * selected registration type into a sign-up or login sheet config. A social button tap is stored
 * as a pending authentication: login runs it at once, while sign-up first opens the terms sheet
 * and runs it only when the consent sheet reports AcceptClicked, using the current
 * marketing-consent value. Login, sign-up, toggle and privacy-policy clicks each send an analytics
 * event.
 */
package app.onboarding3

import app.analytics.EventListener
import app.analytics.OnboardingLoginClickEvent
import app.analytics.OnboardingPrivacyPolicyClickEvent
import app.analytics.OnboardingScreenView
import app.analytics.OnboardingSignupClickEvent
import app.analytics.OnboardingToggleBottomSheetClickEvent
import app.analytics.WeakHolder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import authentication.AuthenticationConfig
import authentication.AuthenticationType
import authentication.RegistrationType
import authentication.SheetEvent
import app.ui.common.BaseScreenViewModel
import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlagConfig
import app.featureflags.RemoteConfigUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import app.registration.terms.ConsentSheetEvent
import app.registration.terms.TermsOfServiceBottomSheetViewData
import app.registration.terms.TermsOfServiceState

abstract class OnboardingViewModel(
    remoteConfigUseCase: RemoteConfigUseCase,
    analyticsUseCase: EventListener
) : BaseScreenViewModel(analyticsUseCase), OnboardingEventHandler {
    override val screenViewEvent: OnboardingScreenView = OnboardingScreenView
    /**
     * Every navigation call uses get()?., so when get() returns null the request is silently
     * skipped.
     */
    open var navigationDelegate: WeakHolder<NavigationCallbacks> = WeakHolder(null)
    /**
     * Null means no sheet is shown; SIGNUP or LOGIN chooses which config onboardingState exposes.
     */
    private val registrationTypeFlow = MutableStateFlow<RegistrationType?>(null)
    /**
     * Recomputed whenever the flags or the type change. For example, LOGIN with
     * SSO_GOOGLE_LOGIN_ENABLED on and no entry for Apple gives LoginConfig(showApple = false,
     * showGoogle = true). Subscribers see the empty default state until the first combined value
     * arrives.
     */
    open val onboardingState: StateFlow<OnboardingScreenState> = combine(
        remoteConfigUseCase.configurations,
        registrationTypeFlow
    ) { configs, type ->
        val configsByType = mapOf(
            RegistrationType.SIGNUP to AuthenticationConfig.SignupConfig(
                showApple = isEnabled(configs, FeatureFlag.SSO_APPLE_SIGNUP_ENABLED),
                showGoogle = isEnabled(configs, FeatureFlag.SSO_GOOGLE_SIGNUP_ENABLED)
            ),
            RegistrationType.LOGIN to AuthenticationConfig.LoginConfig(
                showApple = isEnabled(configs, FeatureFlag.SSO_APPLE_LOGIN_ENABLED),
                showGoogle = isEnabled(configs, FeatureFlag.SSO_GOOGLE_LOGIN_ENABLED)
            )
        )
        // A null type yields no sheet, even though both configs were built.
        OnboardingScreenState(bottomSheet = type?.let { configsByType[it] })
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        OnboardingScreenState()
    )
    /**
     * An empty TermsOfServiceState means the terms sheet is hidden; showTermsSheet fills it with
     * view data and a closing consent event empties it again.
     */
    open val termsOfServiceState: MutableState<TermsOfServiceState> = mutableStateOf(TermsOfServiceState())
    open val isMarketingConsentChecked: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Replaced on each social button tap; resumePendingAuthentication does nothing while it is
     * null.
     */
    private var pendingAuthentication: PendingAuthentication? = null

    private data class PendingAuthentication(
        val registrationType: RegistrationType,
        val authenticationType: AuthenticationType.Social
    )

    private fun onAuthenticationClicked(event: SheetEvent.AuthenticationButtonClicked) {
        /**
         * Button clicks that arrive while no sheet type is selected are ignored.
         */
        val registrationType = registrationTypeFlow.value ?: return
        when (val authenticationType = event.authenticationType) {
            AuthenticationType.Email -> {
                navigationDelegate.get()?.navigateToEmailRegistration(registrationType)
                // Only the email path closes the sheet; social paths leave registrationTypeFlow
                // unchanged.
                clearRegistrationType()
            }
            is AuthenticationType.Social -> {
                startPendingAuthentication(registrationType, authenticationType)
            }
        }
    }

    private fun handleSheetEvent(event: SheetEvent) {
        when (event) {
            SheetEvent.ToggleSheet -> toggleSheet()
            is SheetEvent.AuthenticationButtonClicked -> onAuthenticationClicked(event)
            SheetEvent.Dismiss -> clearRegistrationType()
        }
    }

    private fun onPrivacyPolicyClicked(): OnboardingScreenState {
        analyticsUseCase.onEvent(OnboardingPrivacyPolicyClickEvent)
        navigationDelegate.get()?.openPrivacyPolicy()
        return OnboardingScreenState()
    }

    // Sign-up asks for terms consent first; login authenticates right away.
    private fun startPendingAuthentication(
        registrationType: RegistrationType,
        authenticationType: AuthenticationType.Social
    ) {
        // Stored before branching, because both branches end up reading it through
        // resumePendingAuthentication.
        pendingAuthentication = PendingAuthentication(registrationType, authenticationType)
        when (registrationType) {
            RegistrationType.SIGNUP -> showTermsSheet()
            RegistrationType.LOGIN -> resumePendingAuthentication()
        }
    }

    private fun resumePendingAuthentication() {
        pendingAuthentication?.let {
            // Passes the current consent checkbox value, which is tracked in
            // isMarketingConsentChecked.
            authenticate(it.registrationType, it.authenticationType, isMarketingConsentChecked.value)
        }
    }

    private fun showLogin() {
        analyticsUseCase.onEvent(OnboardingLoginClickEvent)
        registrationTypeFlow.value = RegistrationType.LOGIN
    }

    private fun showSignup() {
        analyticsUseCase.onEvent(OnboardingSignupClickEvent)
        registrationTypeFlow.value = RegistrationType.SIGNUP
    }

    private fun showTermsSheet() {
        // Consent is reset to unchecked every time the terms sheet opens, so an earlier choice is
        // not carried over.
        isMarketingConsentChecked.value = false
        termsOfServiceState.value = TermsOfServiceState(TermsOfServiceBottomSheetViewData())
    }

    // Switches the sheet between sign-up and login.
    private fun toggleSheet() {
        analyticsUseCase.onEvent(OnboardingToggleBottomSheetClickEvent)
        // The toggle event is logged even when no sheet is open, in which case the type stays
        // null.
        when (registrationTypeFlow.value) {
            null -> clearRegistrationType()
            RegistrationType.SIGNUP -> showLogin()
            RegistrationType.LOGIN -> showSignup()
        }
    }

    private fun clearRegistrationType() {
        registrationTypeFlow.value = null
    }

    open fun onEvent(event: OnboardingEvent) {
        when (event) {
            is OnboardingEvent.BottomSheet -> handleSheetEvent(event.sheetEvent)
            OnboardingEvent.LoginClicked -> showLogin()
            OnboardingEvent.PrivacyPolicyClicked -> onPrivacyPolicyClicked()
            OnboardingEvent.SignupClicked -> showSignup()
        }
    }

    override fun handleConsentEvent(event: ConsentSheetEvent) {
        when (event) {
            is ConsentSheetEvent.PrivacyPolicyClicked -> navigationDelegate.get()?.openPrivacyPolicy()
            is ConsentSheetEvent.TermsOfServiceClicked -> navigationDelegate.get()?.openTermsOfService()
            is ConsentSheetEvent.Dismiss -> Unit
            is ConsentSheetEvent.MarketingConsentChanged -> isMarketingConsentChecked.value = event.isChecked
            is ConsentSheetEvent.AcceptClicked -> resumePendingAuthentication()
        }
        // This runs after the branch above, so for AcceptClicked the stored request is
        // authenticated before the terms sheet is reset. The reset happens for any event whose
        // closesSheet is true.
        if (event.closesSheet) {
            termsOfServiceState.value = TermsOfServiceState()
        }
    }

    private fun isEnabled(configs: Map<FeatureFlag, FeatureFlagConfig>, flag: FeatureFlag): Boolean {
        // A flag that has no config entry counts as disabled.
        return configs[flag]?.enabled ?: false
    }
}
