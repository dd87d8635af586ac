/*
 * Overrides only the name, so its parameters are whatever CustomEvent supplies.
 */
package app.analytics

/**
 * Stateless singleton; MESSAGE_SENT has no _V2 suffix and is sent with type=CustomEvent.
 */
object MessageSentCustomEvent : CustomEvent() {
    private const val eventName = "MESSAGE_SENT"

    override fun getName(): String = eventName
}
