package numbers

import app.purchases.capability.CountryCapabilities

/**
 * One number offered for purchase: the number as the server gives it, its display form and what it can do.
 */
data class AvailableNumberItem(
    val number: String,
    val displayNumber: String,
    val capabilities: CountryCapabilities,
)
