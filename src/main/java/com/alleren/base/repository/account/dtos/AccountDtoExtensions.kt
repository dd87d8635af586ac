/*
 * Converts a stored Account entity into the shared AccountDto, copying its id and offer flag.
 */
package com.alleren.base.repository.account.dtos

import com.alleren.base.repository.database.entities.Account
import com.alleren.shared.purchases.account.repositories.dtos.AccountDto

fun Account.toDto(): AccountDto {
    return AccountDto(
        id,
        hasOfferAvailable,

    )
}
