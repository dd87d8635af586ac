/*
 * Turns the sync manager's completion signal into a stream of navigation states. The LiveData from
 * syncCompleted is converted with asFlow, and each emitted value is mapped to either a Navigate to
 * the start screen chosen by the use case or Pending. Collection only begins once a caller
 * collects the returned Flow.
 */
package app.onboarding

import androidx.lifecycle.asFlow
import com.alleren.base.core.platform.sync.SyncManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.navigation3.NavigationState
import onboarding.PostAuthRouteFlowProvider
import onboarding.PostAuthRouteUseCase

internal class PostAuthRouteProvider(
    private val syncManager: SyncManager,
    private val postAuthenticationRouteUseCase: PostAuthRouteUseCase
) : PostAuthRouteFlowProvider {
    override fun observeRoute(): Flow<NavigationState> {
        // The route is only resolved once sync reports true; any other value stays pending
        return syncManager.syncCompleted().asFlow()
            .map { isSynced ->
                when (isSynced) {
                    // resolveStartScreen runs again on every true emission, so repeated true
                    // values each yield a fresh Navigate.
                    true -> NavigationState.Navigate(postAuthenticationRouteUseCase.resolveStartScreen())
                    else -> NavigationState.Pending
                }
            }
    }
}
