/*
 * Models a package's price as available with store details, free, or unavailable, and turns it
 * into the text used in price labels.
 */
package billing.packages

sealed class PriceState {
    data class Available(
        val displayPrice: String,
        val amountMicros: Long,
        val currencyCode: String
    ) : PriceState()

    data object Free : PriceState()
    data object Unavailable : PriceState()

    companion object {
        /**
         * Free takes precedence over a supplied price: create(true, available) returns Free, and
         * create(false, null) returns Unavailable.
         */
        fun create(isFree: Boolean, available: Available?): PriceState {
            return when {
                isFree -> Free
                available != null -> available
                else -> Unavailable
            }
        }
    }
}

/**
 * The price text to show: the store's formatted price when available, otherwise empty.
 */
fun PriceState.formatPriceState(): String = when (this) {
    is PriceState.Available -> displayPrice
    PriceState.Free, PriceState.Unavailable -> ""
}
