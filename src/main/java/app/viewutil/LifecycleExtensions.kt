/*
 * Ties flow collection to a lifecycle owner and guards graph navigation against actions the
 * current destination lacks. The collection helpers all end in one launch in the owner's lifecycle
 * scope. Cancelling the returned Job stops the collection early.
 */
package app.viewutil

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow while [owner] is at least in [state]: collection stops when it drops below
 * and starts again when it comes back, and ends with the owner.
 */
fun <T> Flow<T>.collectOnLifecycle(
    owner: LifecycleOwner,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    action: suspend (T) -> Unit,
): Job = owner.lifecycleScope.launch {
    // repeatOnLifecycle cancels this block when the owner drops below the state and runs it afresh
    // on return, so a cold flow restarts from its first value; the call returns only once the
    // owner is destroyed.
    owner.repeatOnLifecycle(state) {
        collect { action(it) }
    }
}

/** [collectOnLifecycle] while the owner is started. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(owner, Lifecycle.State.STARTED, action)

/** [collectOnLifecycle] while the owner is started. */
fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: suspend (T) -> Unit): Job =
    collectOnLifecycle(owner, Lifecycle.State.STARTED, action)

/**
 * Navigates only when the current destination has the action, so a second tap that arrives after
 * the first navigation does not throw.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
