/*
 * Holds an advertiser ID and a device ID, which Gson writes under the JSON keys "advertiserId" and
 * "deviceId".
 */
package com.alleren.base.repository.http.entities

import com.google.gson.annotations.SerializedName

data class AdvertiserPayload(
    @field:SerializedName("advertiserId")
    private var advertiserId: String?,
    @field:SerializedName("deviceId")
    private var deviceId: String?
)
