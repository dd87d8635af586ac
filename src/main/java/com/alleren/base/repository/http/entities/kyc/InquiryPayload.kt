/*
 * Request body for an inquiry, which carries only the phone identifier.
 */
package com.alleren.base.repository.http.entities.kyc

data class InquiryPayload(
    val phoneId: String
)
