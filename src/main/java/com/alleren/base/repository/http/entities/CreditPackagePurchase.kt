/*
 * All fields are mutable and nullable, so each can be set or left null on its own.
 */
package com.alleren.base.repository.http.entities

data class CreditPackagePurchase(
    var transactionId: String?,
    var orderId: String?,
    var signature: String?,
    var payload: String?,
    var packageId: String?,
    var promotionId: String?
)
