package app.analytics3

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Hands out the coroutine dispatchers the app runs its work on: io() for disk and network work,
 * main() for the UI thread. Open so a test can hand out other dispatchers.
 */
open class DispatchersProvider {
    open fun io(): CoroutineDispatcher = Dispatchers.IO

    open fun main(): CoroutineDispatcher = Dispatchers.Main
}
