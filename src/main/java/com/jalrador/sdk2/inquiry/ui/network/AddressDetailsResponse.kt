/*
 * Response body that holds one required LocationData under "attributes".
 */
package com.jalrador.sdk2.inquiry.ui.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class AddressDetailsResponse(
  public val attributes: LocationData,
)
