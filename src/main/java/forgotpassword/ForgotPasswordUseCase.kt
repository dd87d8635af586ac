/*
 * Suspend contract for requesting a reset email: success carries no data, and failure carries a
 * ForgotPasswordFailure.
 */
package forgotpassword

import com.alleren.base.registration.forgotPassword.ForgotPasswordFailure
import network.result.Result

/**
 * Asks the server to mail a password-reset link to the given address.
 */
interface ForgotPasswordUseCase {
    suspend fun sendResetEmail(email: String): Result<Unit, ForgotPasswordFailure>
}
