package com.alleren.base.repository

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A number offered as the free trial number of an account (v2/inventory/availableTrialNumbers). */
data class AvailableTrialNumber(
    @SerializedName("number") val number: String? = null,
    @SerializedName("country") val countryCode: String? = null,
    @SerializedName("group") val numberGroupId: String? = null,
    @SerializedName("icon") val numberTypeIcon: String? = null,
    @SerializedName("name") val numberTypeName: String? = null,
    @SerializedName("hasVoice") val hasVoice: Boolean = false,
    @SerializedName("hasSMS") val hasSms: Boolean = false,
    @SerializedName("hasMMS") val hasMms: Boolean = false,
    @SerializedName("id") val id: String = "",
) : Serializable
