/*
 * Pairs a stored PhoneNumber entity with another number held as a plain string.
 */
package app.calls.home

import com.alleren.base.repository.database.entities.PhoneNumber

data class PhoneNumberForDialer(
    val phoneNumber: PhoneNumber,
    val otherNumber: String,
)
