/*
 * Turns a stored AccountSubscription into its shared DTO, passing id and name positionally in
 * constructor order.
 */
package com.alleren.base.repository.account.dtos

import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.shared.purchases.account.repositories.dtos.AccountSubscriptionDto

fun AccountSubscription.toDto(): AccountSubscriptionDto {
    return AccountSubscriptionDto(
        id,
        name,
    )
}
