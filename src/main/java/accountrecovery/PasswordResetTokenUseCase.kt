/*
 * Declares the token lookup step of account recovery; a call yields the email string or an
 * ApiError.
 */
package accountrecovery

import network.result.ApiError
import network.result.Result

/**
 * Resolves a password-reset token to the email (username) of its account.
 */
interface PasswordResetTokenUseCase {
    suspend fun execute(token: String): Result<String, ApiError>
}
