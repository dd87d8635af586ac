/*
 * Pairs two nullable strings; either may be null or reassigned after construction.
 */
package com.alleren.base.repository.http.entities.purchase

data class SubscriptionLine(
        var number: String?,
        var phoneId: String?
)
