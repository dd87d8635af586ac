/*
 * Collectors get NavigationState values from a Flow instead of one suspended result.
 */
package onboarding

import app.navigation3.NavigationState
import kotlinx.coroutines.flow.Flow

/**
 * The post-authentication route as a flow: pending until it is decided.
 */
interface PostAuthRouteFlowProvider {
    fun observeRoute(): Flow<NavigationState>
}
