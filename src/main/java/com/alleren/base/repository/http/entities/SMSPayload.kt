package com.alleren.base.repository.http.entities

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins each JSON name to its field, so renaming a property leaves the wire format
 * unchanged.
 */
data class SMSPayload(
        @field:SerializedName("submittedAt")
        val submittedAt: String?,
        @field:SerializedName("number")
        val number: String,
        @field:SerializedName("otherNumber")
        val otherNumber: String,
        @field:SerializedName("text")
        val text: String?,
        @field:SerializedName("mediaType")
        val mediaType: String?,
        @field:SerializedName("attachment")
        val attachment: String?
)
