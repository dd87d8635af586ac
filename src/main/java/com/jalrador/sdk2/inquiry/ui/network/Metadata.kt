/*
 * Holds a nullable one-time link code that Moshi reads from JSON.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Metadata(val oneTimeLinkCode: String?)
