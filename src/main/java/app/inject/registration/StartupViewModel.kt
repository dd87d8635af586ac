/*
 * Exposes the version-check status and a route decision as a StateFlow that starts as
 * NavigationState.Pending and collects the provider's flow in viewModelScope only while something
 * subscribes. Navigation to the main application goes through the delegate held in
 * navigationDelegate, and navigate does nothing when its get returns null.
 * markOnboardingInProgress only records the flag through the onboarding use case.
 */
package app.inject.registration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.WeakHolder
import app.navigation3.NavigationState
import onboarding.OnboardingProgressionUseCase
import onboarding.PostAuthRouteFlowProvider
import com.alleren.base.core.app.AppVersionChecker
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * View model exposing the app-update state and the post-authentication route decision
 * from [PostAuthRouteFlowProvider].
 */
class StartupViewModel(
    private val appUpdateUseCase: AppVersionChecker,
    postAuthenticationRouteDecisionUseCase: PostAuthRouteFlowProvider,
    private val onboardingProgressionUseCase: OnboardingProgressionUseCase
) : ViewModel() {

    /**
     * App-update state provided by [AppVersionChecker].
     */
    val appUpdateState = appUpdateUseCase.versionStatus

    /**
     * Post-authentication route decision, shared while subscribed and pending until decided.
     */
    val routeDecision =
        postAuthenticationRouteDecisionUseCase.observeRoute().stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            NavigationState.Pending
        )

    /**
     * Starts holding null; callers replace it with a WeakHolder wrapping their delegate.
     */
    var navigationDelegate = WeakHolder<NavigationDelegate>(null)

    fun markOnboardingInProgress() {
        onboardingProgressionUseCase.setIsOnboardingInProgress(true)
    }

    fun navigate() {
        val delegate = navigationDelegate.get()
        if (delegate != null) {
            delegate.onMainApplicationRequested()
        }
    }
}
