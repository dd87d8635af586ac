package com.alleren.base.repository.http.entities

import B4.c_2

/**
 * Field annotations carry the serialized JSON key names for both properties.
 */
data class AdvertiserPayload(
    @field:c_2("advertiserId")
    private var advertiserId: String?,
    @field:c_2("deviceId")
    private var deviceId: String?
)
