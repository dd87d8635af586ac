/*
 * Response that holds the inquiry id, which may be null.
 */
package com.alleren.base.repository.http.entities.kyc

data class InquiryResponse(
    val inquiryId: String?
)
