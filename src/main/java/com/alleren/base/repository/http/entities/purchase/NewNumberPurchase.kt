/*
 * Groups nine nullable, mutable strings; as a data class, two instances are equal only when all
 * nine match.
 */
package com.alleren.base.repository.http.entities.purchase

data class NewNumberPurchase(
        var promotionId: String?,
        var transactionId: String?,
        var orderId: String?,
        var signature: String?,
        var payload: String?,
        var packageId: String?,
        var name: String?,
        var number: String?,
        var provider: String?
)
