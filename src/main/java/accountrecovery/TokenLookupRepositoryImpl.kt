/*
 * Looks up a password reset token through the account registration repository and returns any
 * failure unchanged.
 */
package accountrecovery

import com.alleren.base.repository.account.AccountRegistrationRepository
import network.result.ApiError
import network.result.Result

class TokenLookupRepositoryImpl(
    private val accountRegistrationRepository: AccountRegistrationRepository
) : PasswordResetTokenUseCase {
    override suspend fun execute(token: String): Result<String, ApiError> {
        return when (val result = accountRegistrationRepository.getTokenInfo(token)) {
            is Result.Success -> {
                // Only the username is kept from the token info.
                Result.Success(result.data.username)
            }

            is Result.Failure -> result
        }
    }
}
