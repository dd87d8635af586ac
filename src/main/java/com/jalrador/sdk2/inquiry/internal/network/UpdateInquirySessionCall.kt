/*
 * Builds a request from optional device location and signals and sends it to update one inquiry.
 * It is a no-argument suspend call returning z_2<*>, the shape NetworkRetryCall accepts.
 */
package com.jalrador.sdk2.inquiry.internal.network

import i40.z_2
import inquirysession.DeviceLocationInfo
import inquirysession.DeviceSignalsSerializer

internal class UpdateInquirySessionCall constructor(
    private val client: InquiryNetworkClient,
    private val inquiryId: String,
    private val deviceLocationInfo: DeviceLocationInfo?
) : suspend () -> z_2<*> {
    override suspend fun invoke(): z_2<*> {
        val request = createRequest()
        return client.service.updateInquiry(inquiryId, request)
    }

    private fun createRequest(): UpdateInquirySessionRequest {
        // With no location info, latitude, longitude and signals are all null, but a request is
        // still sent.
        val clientLocation = deviceLocationInfo?.clientLocation
        val latitude = clientLocation?.latitude
        val longitude = clientLocation?.longitude
        val deviceSignals = deviceLocationInfo?.deviceSignals?.let { DeviceSignalsSerializer.serialize(it) }

        // Longitude comes before latitude here, and the fourth argument is always null.
        return UpdateInquirySessionRequest.factory.create(longitude, latitude, deviceSignals, null)
    }
}
