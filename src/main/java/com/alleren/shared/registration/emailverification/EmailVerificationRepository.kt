/*
 * Declares three suspending operations, each returning Result with Unit on success or an
 * EmailVerificationError on failure.
 */
package com.alleren.shared.registration.emailverification

import network.result.Result

interface EmailVerificationRepository {
    suspend fun doAfterVerification(flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError>

    suspend fun sendVerificationEmail(username: String): Result<Unit, EmailVerificationError>

    suspend fun verifyEmail(username: String, code: String): Result<Unit, EmailVerificationError>
}
