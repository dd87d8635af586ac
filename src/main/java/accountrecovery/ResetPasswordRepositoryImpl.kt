/*
 * Resets an account password with a reset token. The email, new password and token go to the
 * account registration repository in one payload. A successful response becomes an account
 * verification status, and a failure is passed back unchanged.
 */
package accountrecovery

import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.ResetPasswordPayload
import app.changepassword2.AccountVerificationStatus
import network.result.ApiError
import network.result.Result

class ResetPasswordRepositoryImpl(
    private val accountRegistrationRepository: AccountRegistrationRepository
) : ChangePasswordUseCase {

    override suspend fun execute(
        token: String,
        email: String,
        password: String
    ): Result<AccountVerificationStatus, ApiError> {
        // Argument order matters: email (the username), password, then token, matching the payload
        // constructor.
        val payload = ResetPasswordPayload(
            email,
            password,
            token,
        )
        return when (val result = accountRegistrationRepository.changePasswordByToken(payload)) {
            is Result.Success -> {
                // Success alone does not finish the flow: if the response says the email still
                // needs verifying, callers get EmailVerificationRequired instead of Success.
                val status = if (result.data.emailVerificationRequired) {
                    AccountVerificationStatus.EmailVerificationRequired
                } else {
                    AccountVerificationStatus.Success
                }
                Result.Success(status)
            }

            is Result.Failure -> result
        }
    }
}
