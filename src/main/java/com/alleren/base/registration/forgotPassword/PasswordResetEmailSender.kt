/*
 * Sends a password reset email only for addresses that pass EmailValidator, and returns
 * InvalidEmail without contacting the repository for any other address.
 */
package com.alleren.base.registration.forgotPassword

import com.alleren.base.core.util.EmailValidator
import com.alleren.base.repository.account.AccountRegistrationRepository
import forgotpassword.ForgotPasswordUseCase
import network.result.Result

class PasswordResetEmailSender(
    private val accountRegistrationRepository: AccountRegistrationRepository,
) : ForgotPasswordUseCase {
    override suspend fun sendResetEmail(email: String): Result<Unit, ForgotPasswordFailure> {
        if (!EmailValidator.isValid(email)) {
            return Result.Failure(ForgotPasswordFailure.InvalidEmail)
        }

        // Success content is reduced to Unit, and repository errors are mapped to
        // ForgotPasswordFailure through toUiResult.
        return when (val resetResult = accountRegistrationRepository.sendPasswordResetEmail(email)) {
            is Result.Success -> Result.Success(Unit)
            is Result.Failure -> Result.Failure(toUiResult(resetResult.error))
        }
    }
}
