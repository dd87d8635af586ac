/*
 * Implements the verification contract by delegating to EmailVerificationRepository. flowType
 * changes behaviour only in sendVerificationEmail. verifyEmail drops it, and doAfterVerification
 * passes it through unchanged.
 */
package com.alleren.shared.registration.emailverification

import network.result.Result

internal class VerifyEmailUseCaseImpl(
    private val emailVerificationRepository: EmailVerificationRepository,
) : VerifyEmailUseCase {

    override suspend fun verifyEmail(email: String, code: String, flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError> {
        // The repository checks the code without the flow type.
        return emailVerificationRepository.verifyEmail(email, code)
    }

    override suspend fun sendVerificationEmail(email: String, flowType: EmailVerificationFlowType?): Result<Unit, EmailVerificationError> {
        // The SignUp flow sends no email here and reports success.
        if (flowType == EmailVerificationFlowType.SignUp) return Result.Success(Unit)
        // Reached for a null flowType or any type other than SignUp.
        return emailVerificationRepository.sendVerificationEmail(email)
    }

    override suspend fun doAfterVerification(flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError> {
        return emailVerificationRepository.doAfterVerification(flowType)
    }
}
