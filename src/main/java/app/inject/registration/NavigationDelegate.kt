/*
 * Implemented by the host so registration code can leave without knowing the host's type.
 */
package app.inject.registration

/** The start screen's host: leaves registration for the main screens when asked to. */
interface NavigationDelegate {
    fun onMainApplicationRequested()
}
