/*
 * Billing periods, each keyed by a raw string value.
 */
package packages

enum class BillingPeriod(val rawValue: String) {
    WEEKLY("weekly"),
    MONTHLY("monthly"),
    YEARLY("yearly"),
    ONE_TIME("one_time");

    companion object {
        fun fromRawValue(rawValue: String?): BillingPeriod {
            // Case is ignored, so "Monthly" gives MONTHLY; null or unknown values give ONE_TIME.
            return BillingPeriod.entries.firstOrNull { it.rawValue.equals(rawValue, ignoreCase = true) } ?: ONE_TIME
        }
    }
}
