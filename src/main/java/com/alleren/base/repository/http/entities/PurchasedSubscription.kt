/*
 * Groups four mutable strings for a purchase; as a plain class, it compares by identity.
 */
package com.alleren.base.repository.http.entities

class PurchasedSubscription(
        var signature: String,
        var googleStoreId: String,
        var transactionId: String,
        var payload: String
)
