/*
 * Moves between fragments through the navigation graph when the fragment sits in a NavHost, and
 * through a caller-supplied fallback when it does not. Both entry points first look up the
 * controller, treating the exception thrown outside a NavHost as no controller. They then either
 * act on that controller or run the fallback.
 */
package app.viewutil

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation for fragments that are shown both inside a navigation graph and on their own: inside
 * a NavHost the navigation controller moves, otherwise the fallback does the move by hand.
 */
object BackNavigation {
    private fun Fragment.navControllerOrNull(): NavController? =
        try {
            NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            null
        }

    /** Follows the graph action [actionId] with [args], or runs [fallback] outside a graph. */
    @JvmStatic
    fun navigate(fragment: Fragment, @IdRes actionId: Int, args: Bundle?, fallback: NavigationFallback) {
        val navController = fragment.navControllerOrNull()
        // Checking the current destination for the action means a second tap, arriving after the
        // first move already changed the destination, runs the fallback instead of throwing.
        if (navController != null && navController.currentDestination?.getAction(actionId) != null) {
            navController.navigate(actionId, args)
        } else {
            fallback.onFallback()
        }
    }

    /** Goes up in the graph, or runs [fallback] when there is no graph or nothing to go up to. */
    @JvmStatic
    fun goBack(fragment: Fragment, fallback: NavigationFallback) {
        val navController = fragment.navControllerOrNull()
        if (navController == null || !navController.navigateUp()) {
            fallback.onFallback()
        }
    }

    /** Same as [goBack]. */
    @JvmStatic
    fun navigateBack(fragment: Fragment, fallback: NavigationFallback) = goBack(fragment, fallback)
}
