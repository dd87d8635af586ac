package com.jalrador.sdk2.inquiry.internal.network

import i40.z_2

internal class VerifyDeviceIntegrityCall constructor(
    private val client: InquiryNetworkClient,
    private val inquiryId: String,
    private val nonce: String
) : suspend () -> z_2<*> {
    override suspend fun invoke(): z_2<*> {
        // The request carries the host app's package name along with the integrity token, so the
        // server can check both.
        val request = VerifyDeviceIntegrityRequest(
            meta = VerifyDeviceIntegrityRequest.Meta(
                packageName = client.context.packageName,
                integrityToken = nonce
            )
        )
        return client.service.verifyDeviceIntegrity(inquiryId, request)
    }
}
