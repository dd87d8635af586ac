/*
 * Purchase details for extending a number; every field is nullable and can be reassigned after
 * construction.
 */
package com.alleren.base.repository.http.entities.purchase

data class ExtendNumberPurchase(
    var phoneId: String?,
    var promotionId: String?,
    var transactionId: String?,
    var orderId: String?,
    var signature: String?,
    var payload: String?,
    var packageId: String?
)
