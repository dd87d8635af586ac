/*
 * A single callback that receives a Route2 already decided elsewhere; it makes no choice itself.
 */
package registration

import app.navigation3.Route2

/**
 * Implemented by the registration host: leaves registration for the route decided after
 * authentication (the main application or the onboarding purchase flow).
 */
interface PostAuthenticationNavigationDelegate {
    fun navigatePostAuthentication(route: Route2)
}
