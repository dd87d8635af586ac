/*
 * Converts a stored PhoneNumber entity into a shared NumberDto carrying only its number.
 */
package com.alleren.base.repository.account.dtos

import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.shared.purchases.number.models.dtos.NumberDto

fun PhoneNumber.toDto(): NumberDto {
    return NumberDto(
        number
    )
}
