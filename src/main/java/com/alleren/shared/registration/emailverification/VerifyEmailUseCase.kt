/*
 * Declares the suspend contract for checking a code, sending a code and running post-verification
 * work. Each call reports failure as an EmailVerificationError inside Result.
 */
package com.alleren.shared.registration.emailverification

import network.result.Result

/**
 * Sends and verifies email verification codes.
 */
interface VerifyEmailUseCase {
    suspend fun verifyEmail(email: String, code: String, flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError>
    /**
     * flowType defaults to null, so callers may omit it.
     */
    suspend fun sendVerificationEmail(email: String, flowType: EmailVerificationFlowType? = null): Result<Unit, EmailVerificationError>
    suspend fun doAfterVerification(flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError>
}
