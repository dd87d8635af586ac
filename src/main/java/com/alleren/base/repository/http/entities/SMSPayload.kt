package com.alleren.base.repository.http.entities

import serialization.JsonKey

/**
 * JsonKey pins each JSON name to its field, so renaming a property leaves the wire format
 * unchanged.
 */
data class SMSPayload(
        @field:JsonKey("submittedAt")
        val submittedAt: String?,
        @field:JsonKey("number")
        val number: String,
        @field:JsonKey("otherNumber")
        val otherNumber: String,
        @field:JsonKey("text")
        val text: String?,
        @field:JsonKey("mediaType")
        val mediaType: String?,
        @field:JsonKey("attachment")
        val attachment: String?
)
