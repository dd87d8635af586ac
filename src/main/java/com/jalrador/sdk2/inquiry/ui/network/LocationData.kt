/*
 * Address record with a required id. Every street, city, subdivision, postal, country and business
 * field may be null and defaults to null.
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class LocationData(
  public val id: String,
  public val addressStreet1: String? = null,
  public val addressStreet2: String? = null,
  public val addressCity: String? = null,
  public val addressSubdivision: String? = null,
  public val addressPostalCode: String? = null,
  public val addressCountryCode: String? = null,
  public val addressBusinessName: String? = null,
)
