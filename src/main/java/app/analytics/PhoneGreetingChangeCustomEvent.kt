package app.analytics

/**
 * Stateless singleton; PHONE_GREETING_CHANGE has no _V2 suffix and is sent with type=CustomEvent
 * as parameter.
 */
object PhoneGreetingChangeCustomEvent : CustomEvent() {
    private const val eventName = "PHONE_GREETING_CHANGE"

    override fun getName(): String = eventName
}
