/*
 * Result of requesting a session token: an error cause, or a non-null token together with its
 * inquiry session configuration.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import inquirysession.InquirySessionConfig

public sealed class SessionTokenResult {
    public data class Error internal constructor(public val cause: InternalErrorInfo) : SessionTokenResult()

    public data class Success internal constructor(
        public val sessionToken: String,
        public val inquirySessionConfig: InquirySessionConfig
    ) : SessionTokenResult()
}
