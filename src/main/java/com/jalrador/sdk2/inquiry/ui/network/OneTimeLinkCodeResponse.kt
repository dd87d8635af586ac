/*
 * Wraps the optional Metadata found under the response's meta key.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OneTimeLinkCodeResponse(val meta: Metadata?)
