/*
 * Holds five nullable, mutable strings, each also a field of NewNumberPurchase.
 */
package com.alleren.base.repository.http.entities.purchase

data class SubscriptionPurchase(
        var transactionId: String?,
        var orderId: String?,
        var signature: String?,
        var payload: String?,
        var packageId: String?
)
