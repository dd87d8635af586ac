/*
 * Carries one device identifier, which may be null.
 */
package com.alleren.base.repository.http.entities

data class DeviceIdPayload(val deviceId: String?)
