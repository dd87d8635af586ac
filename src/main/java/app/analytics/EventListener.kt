/*
 * A fun interface, so a plain lambda can serve as a listener.
 */
package app.analytics

/**
 * Receives each tracked event; implementations read its name and parameters.
 */
fun interface EventListener {
    fun onEvent(event: AnalyticsEvent)
}
