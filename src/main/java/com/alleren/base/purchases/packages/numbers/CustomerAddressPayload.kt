/*
 * Groups an optional address with its number and phone id for submission.
 */
package com.alleren.base.purchases.packages.numbers

import com.alleren.base.repository.http.entities.CustomerAddress

data class CustomerAddressPayload(
    val address: CustomerAddress?,
    val number: String?,
    val phoneId: String?
)
