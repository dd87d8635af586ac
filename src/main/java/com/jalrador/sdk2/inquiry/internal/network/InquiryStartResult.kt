/*
 * Result of starting an inquiry: an error cause with an optional debug message, or the inquiry id
 * and next step.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep

internal sealed class InquiryStartResult {
    data class Error(val debugMessage: String?, val cause: InternalErrorInfo) : InquiryStartResult()
    /**
     * fallbackSessionToken defaults to null when the start response supplies none.
     */
    data class Success(val inquiryId: String, val nextStep: NextStep, val fallbackSessionToken: String? = null) : InquiryStartResult()
}
