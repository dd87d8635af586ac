/*
 * Covariant in T, so a SuspendAction<Boolean> can stand where a SuspendAction<Any> is expected.
 */
package app.coroutine

/** One suspending action with its result (e.g. whether the store has an active subscription). */
interface SuspendAction<out T> {
    suspend fun execute(): T
}
