/*
 * Declares the password-change step of account recovery; a call yields either the account's
 * verification status or an ApiError, never both.
 */
package accountrecovery

import app.changepassword2.AccountVerificationStatus
import network.result.ApiError
import network.result.Result

/**
 * Sets a new password for the account that a reset token belongs to.
 */
interface ChangePasswordUseCase {
    suspend fun execute(token: String, email: String, password: String): Result<AccountVerificationStatus, ApiError>
}
