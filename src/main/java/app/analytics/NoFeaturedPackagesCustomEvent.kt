/*
 * Reports that no featured packages were available; it overrides only getName and adds no
 * parameters of its own.
 */
package app.analytics

/**
 * Stateless singleton; NO_FEATURED_PACKAGES_V2 is the event name sent, with type=CustomEvent as
 * its only parameter.
 */
object NoFeaturedPackagesCustomEvent : CustomEvent() {
    private const val eventName = "NO_FEATURED_PACKAGES_V2"

    override fun getName(): String = eventName
}
