/*
 * Holds an account subscription's id and name.
 */
package com.alleren.shared.purchases.account.repositories.dtos

data class AccountSubscriptionDto(
    val id: String,
    val name: String
)
