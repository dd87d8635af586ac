/*
 * Request body for device integrity verification; meta and both of its strings are optional,
 * defaulting to null.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class VerifyDeviceIntegrityRequest(
  val meta: Meta? = null
) {
  @JsonClass(generateAdapter = true)
  internal class Meta(
    val packageName: String? = null,
    val integrityToken: String? = null
  )
}
