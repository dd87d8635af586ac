/*
 * Picks the first screen after sign-in. It asks the eligibility check and records an eligible or
 * ineligible analytics event. Eligible users go to the purchase flow only when remote config
 * enables it, and everyone else goes to the main application.
 */
package app.onboarding2

import app.analytics.EventListener
import app.analytics.OnboardingEligibleCustomEvent
import app.analytics.OnboardingIneligibleCustomEvent
import app.featureflags.RemoteConfigUseCase
import onboarding.OnboardingEligibility
import onboarding.PostAuthRouteUseCase
import app.navigation3.Route2

class OnboardingStartResolver(
    private val isEligibleForOnboardingUseCase: OnboardingEligibility,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val analyticsUseCase: EventListener,
) : PostAuthRouteUseCase {
    override suspend fun resolveStartScreen(): Route2 {
        return if (isEligibleForOnboardingUseCase.isEligible()) {
            analyticsUseCase.onEvent(
                event = OnboardingEligibleCustomEvent,
            )
            // With the flag off, eligible users still land on MAIN_APPLICATION, and the eligible
            // event has already been sent.
            if (remoteConfigUseCase.isOnboardingPurchaseFlowEnabled()) {
                Route2.PURCHASE_FLOW
            } else {
                Route2.MAIN_APPLICATION
            }
        } else {
            analyticsUseCase.onEvent(
                event = OnboardingIneligibleCustomEvent,
            )
            Route2.MAIN_APPLICATION
        }
    }
}
