/*
 * Wraps the remote email-verification endpoints and maps their HTTP responses into Result values
 * with EmailVerificationError failures. Each public call switches to the IO dispatcher and goes
 * through NetworkErrorHandler.tryCatchNetworkCall, with EmailVerificationError::Network as the
 * error factory. A private processor then turns the retrofit Response into a Result. A successful
 * verification stores the returned tokens. A later doAfterVerification call passes control to the
 * account registration repository for the matching flow.
 */
package com.alleren.base.repository.email

import com.alleren.base.repository.account.AccountRegistrationRepository
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.repository.account.SignUpResource
import com.alleren.base.repository.account.VerifyEmailResponse
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.NetworkErrorHandler
import com.alleren.base.repository.http.apis.AuthenticationService
import com.alleren.base.repository.token.TokenRepository
import network.result.ApiError
import network.result.Result
import com.alleren.shared.registration.emailverification.EmailVerificationError
import com.alleren.shared.registration.emailverification.EmailVerificationFlowType
import com.alleren.shared.registration.emailverification.EmailVerificationRepository
import com.alleren.shared.registration.emailverification.INVALID_CODE_ERROR_CODE
import com.alleren.shared.registration.emailverification.SendVerificationEmailPayload
import com.alleren.shared.registration.emailverification.VerifyEmailPayload
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import app.ui.text.runCatchingOrNull

/**
 * Keeps no mutable state of its own; tokens go to tokenRepository and post-verification work goes
 * to accountRegistrationRepository.
 */
class EmailVerificationRepositoryImpl(
    private val authenticationService: AuthenticationService,
    private val tokenRepository: TokenRepository,
    private val dispatchers: DispatchersProvider,
    private val accountRegistrationRepository: AccountRegistrationRepository,
) : EmailVerificationRepository {

    /**
     * The response from authenticationService is classified by
     * processSendVerificationEmailResponse on the IO dispatcher.
     */
    override suspend fun sendVerificationEmail(
        username: String
    ): Result<Unit, EmailVerificationError> {
        return withContext(dispatchers.io()) {
            NetworkErrorHandler.tryCatchNetworkCall(
                errorFactory = EmailVerificationError::Network,
                apiCall = {
                    processSendVerificationEmailResponse(
                        authenticationService.sendVerificationEmail(
                            SendVerificationEmailPayload(username = username)
                        )
                    )
                }
            )
        }
    }

    /**
     * A 429 that still carries a non-empty retry-after header counts as a resend the caller may
     * treat as sent.
     */
    private fun canResendCode(response: Response<*>) =
        response.code() == HTTPHelper.HTTP_TOO_MANY_REQUESTS && response.hasRetryAfterHeader()

    private fun processSendVerificationEmailResponse(response: Response<*>): Result<Unit, EmailVerificationError> {
        // Checks run in order: 200 gives Success, 429 with retry-after gives Success, 429 without
        // it gives ResendLimitReached, and 500 gives Network(ServerError("500", "")).
        return if (response.isSuccessful || canResendCode(response)) {
            Result.Success(Unit)
        } else if (response.code() == HTTPHelper.HTTP_TOO_MANY_REQUESTS) {
            Result.Failure(EmailVerificationError.ResendLimitReached)
        } else {
            getFailureResultFromCode(response.code().toString())
        }
    }

    /**
     * A missing header gives null, which compares unequal to true, so both absent and empty
     * headers yield false.
     */
    private fun Response<*>.hasRetryAfterHeader() =
        headers()["retry-after"]?.isNotEmpty() == true

    /**
     * Sends the username and code together, and the result is classified by
     * processVerifyEmailResponse.
     */
    override suspend fun verifyEmail(
        username: String, code: String
    ): Result<Unit, EmailVerificationError> {
        return withContext(dispatchers.io()) {
            NetworkErrorHandler.tryCatchNetworkCall(
                errorFactory = EmailVerificationError::Network,
                apiCall = {
                    processVerifyEmailResponse(
                        authenticationService.verifyEmail(
                            VerifyEmailPayload(
                                username = username,
                                verificationCode = code
                            )
                        )
                    )
                }
            )
        }
    }

    /**
     * Success is checked first, then the invalid-code case, and every other failure becomes a
     * generic server error carrying the HTTP status as text.
     */
    private fun processVerifyEmailResponse(response: Response<VerifyEmailResponse>): Result<Unit, EmailVerificationError> {
        return if (response.isSuccessful)
            onSuccessfulVerification(response.body())
        else if (response.isInvalidCode())
            Result.Failure(EmailVerificationError.InvalidCode)
        else
            getFailureResultFromCode(response.code().toString())
    }

    // A 400 carrying error code 100006 means the entered code was wrong
    private fun Response<VerifyEmailResponse>.isInvalidCode() =
        code() == HTTPHelper.HTTP_BAD_REQUEST && this.errorBody()?.parseErrorCode() == INVALID_CODE_ERROR_CODE

    /**
     * Reads the error body as a JSON string, which consumes it. Any parse exception, missing field
     * or empty errorCode yields null, and null never matches the invalid-code constant.
     */
    private fun ResponseBody?.parseErrorCode() = runCatchingOrNull {
        JSONObject(this?.string().orEmpty())
            .optString("errorCode")
            .takeIf { it.isNotEmpty() }
    }

    /**
     * Tokens are saved before Success is returned. A successful response with a null body falls
     * through to a failure built without a status code.
     */
    private fun onSuccessfulVerification(body: VerifyEmailResponse?): Result<Unit, EmailVerificationError> = body?.run {
        tokenRepository.saveTokens(accessToken, refreshToken)
        Result.Success(Unit)
    } ?: getFailureResultFromCode()

    /**
     * The empty default covers callers that have no HTTP status to report, such as a null body or
     * a non-success registration state.
     */
    private fun getFailureResultFromCode(responseCode: String = ""): Result<Unit, EmailVerificationError> =
        Result.Failure(EmailVerificationError.Network(ApiError.ServerError(responseCode, "")))

    /**
     * SignUp runs the post-signup step. LogIn and ChangePassword share the post-login preauth
     * step. Any resource state other than SUCCESS becomes a generic failure.
     */
    override suspend fun doAfterVerification(flowType: EmailVerificationFlowType): Result<Unit, EmailVerificationError> {
        return withContext(dispatchers.io()) {
            when (flowType) {
                EmailVerificationFlowType.SignUp -> {
                    val response =
                        accountRegistrationRepository.doAfterSuccessfulSignUp()
                    when (response.state) {
                        SignUpResource.State.SUCCESS -> Result.Success(Unit)
                        else -> getFailureResultFromCode()
                    }
                }

                EmailVerificationFlowType.LogIn,
                EmailVerificationFlowType.ChangePassword -> {
                    // Only the state of the returned LogInResource is inspected; the rest of the
                    // resource is discarded.
                    when (accountRegistrationRepository.doAfterLoginPreauthSuccess().state) {
                        LogInResource.State.SUCCESS -> Result.Success(Unit)
                        else -> getFailureResultFromCode()
                    }
                }
            }
        }
    }

}
