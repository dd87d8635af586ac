/*
 * read suspends, so implementations may do their lookups off the main thread.
 */
package app.notifications2

/** Whether the rating prompt is due (read) and forgetting that it was (clear). */
interface KeyValueStore {

    fun clear()

    suspend fun read(): Boolean
}
