/*
 * Names the billing-cycle screen for analytics; getScreenName returns one compile-time constant on
 * every call.
 */
package app.analytics

/**
 * Stateless singleton; reports CHANGE_BILLING_CYCLE, which unlike most screen names here carries
 * no _V2 suffix.
 */
object ChangeBillingCycleScreenView : ScreenViewEvent() {
    private const val screenName = "CHANGE_BILLING_CYCLE"

    override fun getScreenName(): String = screenName
}
