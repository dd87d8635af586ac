/*
 * Result of obtaining an inquiry token; constructors are internal, so other modules can read
 * results but not create them.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo

public sealed class InquiryTokenResult {
    public data class Success internal constructor(
        public val inquiryId: String,
        public val sessionToken: String?,
    ) : InquiryTokenResult()

    public data class Error internal constructor(val cause: InternalErrorInfo) : InquiryTokenResult()
}
