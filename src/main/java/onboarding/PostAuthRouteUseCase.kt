/*
 * One suspending call that returns the chosen start screen as a Route2.
 */
package onboarding

import app.navigation3.Route2

/**
 * Decides where a user goes once authenticated: the main application or the onboarding purchase flow.
 */
interface PostAuthRouteUseCase {
    suspend fun resolveStartScreen(): Route2
}
