/*
 * Wraps one nullable, mutable string; equality compares just that value.
 */
package com.alleren.base.repository.http.entities.purchase

data class PurchaseType (
        var purchaseType: String?
)
