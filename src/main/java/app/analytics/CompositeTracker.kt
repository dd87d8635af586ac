/*
 * Hands each event to all listeners synchronously; a listener that throws ends the loop, so the
 * listeners after it miss that event.
 */
package app.analytics

/**
 * Hands every event to each listener in turn, in list order (e.g. Firebase, then Braze).
 */
class CompositeTracker(private val listeners: List<EventListener>) : EventListener {
    override fun onEvent(event: AnalyticsEvent) {
        listeners.forEach { it.onEvent(event) }
    }
}
