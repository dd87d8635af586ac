/*
 * Navigation result that is either still pending or a request to navigate to a given Route2.
 */
package app.navigation3

sealed class NavigationState {
    data class Navigate(val route: Route2) : NavigationState()
    data object Pending : NavigationState()
}
