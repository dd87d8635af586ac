/*
 * Request body for changing a subscription, with the transaction, target package, purchase payload
 * and signature.
 */
package com.alleren.base.repository.http.entities.purchase

data class ChangeSubscriptionPayload(
    val transactionId: String,
    val packageId: String,
    val payload: String,
    val signature: String
)
