package app.analytics

/**
 * Stateless singleton; SELECT_NUMBER_SEARCH_V2 is the event name sent, with type=ClickEvent as its
 * only parameter.
 */
object SelectNumberSearchClickEvent : ClickEvent() {
    private const val eventName = "SELECT_NUMBER_SEARCH_V2"

    override fun getName(): String = eventName
}
