/*
 * Holds an account's id and whether an offer is available.
 */
package com.alleren.shared.purchases.account.repositories.dtos

data class AccountDto(
    val id: String,
    val hasOfferAvailable: Boolean
)
