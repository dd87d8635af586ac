/*
 * Tracks a billing-cycle change as a tap followed by a success or a failure event, each under its
 * own name.
 */
package app.analytics

/** Tap on the change button of the billing-cycle screen, for the package and cycle chosen. */
class ChangeBillingCycleTap(private val packageId: String, private val cycle: String) : ClickEvent() {
    override fun getName(): String = "CHANGE_BILLING_CYCLE_TAP"

    /**
     * Both values are sent as given, even when empty, and these keys override any same-named ones
     * from buildParams.
     */
    override fun getParams(): Map<String, Any> =
        buildParams() + mapOf("package_id" to packageId, "cycle" to cycle)
}

/** The billing cycle was changed to the given package and cycle. */
class ChangeBillingCycleSuccess(private val packageId: String, private val cycle: String) : CustomEvent() {
    override fun getName(): String = "CHANGE_BILLING_CYCLE_SUCCESS"

    /**
     * Uses the same keys as the tap, so a tap and its success can be matched by package_id and
     * cycle.
     */
    override fun getParams(): Map<String, Any> =
        buildParams() + mapOf("package_id" to packageId, "cycle" to cycle)
}

/** The change failed; errorName tells why. */
class ChangeBillingCycleFailure(private val errorName: String) : CustomEvent() {
    override fun getName(): String = "CHANGE_BILLING_CYCLE_FAILURE"

    override fun getParams(): Map<String, Any> = buildParams() + ("error_name" to errorName)
}
