/*
 * Runs email sign-in and sign-up against the backend and turns each outcome into a LogInResource
 * or SignUpResource. A login hashes the password and sends it as Basic credentials. It stores the
 * returned token pair, checks clock drift, then calls a post-auth endpoint that returns the
 * Account. Sign-up follows the same chain through its own endpoint. The returned Account is merged
 * into local storage before the app's authenticated services start and a sync is requested. All
 * failure paths go through two shared error builders, and the public entry points move their work
 * onto the IO dispatcher.
 */
package com.alleren.base.repository.account

import app.analytics3.DispatchersProvider
import app.analytics4.AnalyticsTracker
import app.analytics4.ErrorLogger
import assessment.AssessmentResponse
import authentication.AuthenticationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.core.util.CredentialUtils
import com.alleren.base.landing.login.LogInQueryParam
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.NetworkErrorHandler
import com.alleren.base.repository.http.apis.AccountRegistrationService
import com.alleren.base.repository.http.apis.AuthenticationService
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.base.repository.token.ClockDriftValidator
import com.alleren.base.repository.token.TokenInfoProvider
import com.alleren.base.repository.token.TokenRepository
import com.alleren.release.R
import network.result.ApiError
import network.result.Result
import request.RequestError
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.coroutines.withContext
import okhttp3.Credentials
import okhttp3.ResponseBody

/**
 * Each Block helper is given this instance, or a reference to it, to run the actual request.
 */
class AccountRegistrationRepository(
    private val accountManager: AccountManager,
    internal val accountRegistrationService: AccountRegistrationService,
    private val baseApiManager: BaseApiManager,
    private val allerenSettings: AllerenSettings,
    private val syncManager: SyncManager,
    internal val socialRegistrationRepository: SocialRegistrationRepository,
    internal val tokenRepository: TokenRepository,
    private val authenticationService: AuthenticationService,
    private val clockDriftValidator: ClockDriftValidator,
    private val tokenInfoProvider: TokenInfoProvider,
    private val eventTrackerKt: AnalyticsTracker,
    private val dispatchers: DispatchersProvider

) {
    /**
     * If an account with the same id is already stored, its fields are synced and the record is
     * updated; otherwise a new record is saved. Persisting happens before the app-wide hooks and
     * the sync request. Only sign-up passes firstTime = true.
     */
    private fun afterSuccessfulAuth(acc: Account, firstTime: Boolean) {
        val saved = accountManager.getAccountById(acc.id)

        if (saved != null) {
            accountManager.syncAccountFields(acc)
            accountManager.updateAccount(acc, true, false)
        } else {
            accountManager.save(acc, false)
        }
        if (firstTime) allerenSettings.enableFirstTime()

        AllerenApp.onUserAuthenticated()
        AllerenApp.startAuthenticatedServices()

        syncManager.sync()
    }

    /**
     * Both arguments default to null, so callers without a response still get an ERROR state built
     * from a null body. The deprecated-version check wins over every other case. Example: code 401
     * with errorCode "100115" gives EMAIL_VERIFICATION_REQUIRED, while 401 with any other code
     * gives ERROR.
     */
    internal fun getSignInErrorResponse(code: Int? = null, body: ResponseBody? = null): LogInResource {
        val errorResponse = HTTPHelper.getErrorResponse(body)

        if (HTTPHelper.isVersionDeprecatedError(code)) {
            return LogInResource(LogInResource.State.VERSION_DEPRECATED, errorResponse)
        }

        // 100115: the account's e-mail address has not been verified yet
        if (code == HTTPHelper.HTTP_UNAUTHORIZED && errorResponse.errorCode == "100115") {
            return LogInResource(LogInResource.State.EMAIL_VERIFICATION_REQUIRED)
        }

        return LogInResource(LogInResource.State.ERROR, errorResponse)
    }

    internal fun getSignUpErrorResponse(code: Int? = null, body: ResponseBody? = null): SignUpResource {
        val resource = HTTPHelper.getErrorResponse(body)

        if (HTTPHelper.isVersionDeprecatedError(code)) {
            return SignUpResource(SignUpResource.State.VERSION_DEPRECATED, resource)
        }

        // Every non-deprecated sign-up error replaces the parsed message with the generic
        // localized string, so server messages never reach the ERROR state.
        resource.message = AllerenApp.appContext.getString(R.string.errorMessage)
        return SignUpResource(SignUpResource.State.ERROR, resource)
    }

    /**
     * Returns true only when an account is already stored and its id differs from the new one,
     * including when the new account is null. With nothing stored it returns false. Example:
     * stored id 5 and incoming id 7 log an error, trigger the mismatch handler and return true.
     */
    private fun handleUnAuthorizedSession(loggedInAcc: Account?, acc: Account?): Boolean {
        if (loggedInAcc != null) if (loggedInAcc.id != acc?.id) {
            ErrorLogger.logException(Exception("Log in: already logged into an account"))
            AllerenApp.handleAccountMismatch()
            return true
        }

        return false
    }

    /**
     * Tokens are saved before doAfterLoginPreauthSuccess runs. If either token is null or blank,
     * nothing is stored and a generic ERROR is returned.
     */
    internal suspend fun onSuccessfulLogIn(authResponse: AllerenAuthResponse?): LogInResource {
        val accessToken = authResponse?.accessToken
        val refreshToken = authResponse?.refreshToken

        // Validate tokens before saving
        if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
            return getSignInErrorResponse()  // Returns your existing error response
        }

        tokenRepository.saveTokens(accessToken, refreshToken)

        // Check clock drift using token's iat (issued at) claim
        val issuedAt = tokenInfoProvider.getIssuedAtFromToken(accessToken)
        // When the issued-at claim cannot be read, the drift check is skipped and login continues.
        if (issuedAt != null) {
            clockDriftValidator.checkClockDrift(issuedAt)
        }

        return doAfterLoginPreauthSuccess()
    }

    internal suspend fun onSuccessfulSignUp(authResponse: AllerenAuthResponse?): SignUpResource {
        // This case is checked before the token check, so a response that needs verification may
        // carry no tokens without being treated as an error.
        if (authResponse?.emailVerificationRequired == true) {
            return SignUpResource(SignUpResource.State.EMAIL_VERIFICATION_REQUIRED)
        }

        val accessToken = authResponse?.accessToken
        val refreshToken = authResponse?.refreshToken

        if (accessToken.isNullOrBlank() || refreshToken.isNullOrBlank()) {
            return getSignUpErrorResponse()
        }

        tokenRepository.saveTokens(accessToken, refreshToken)

        return doAfterSuccessfulSignUp()
    }

    /**
     * Runs on the IO dispatcher; NetworkErrorHandler turns network failures into the Result's
     * error side.
     */
    suspend fun changePasswordByToken(payload: ResetPasswordPayload): Result<AllerenAuthResponse, ApiError> =
        withContext(dispatchers.io()) {
            return@withContext NetworkErrorHandler.tryCatchNetworkError(
                AccountRegistrationRepositoryChangePasswordByTokenBlock(this@AccountRegistrationRepository, payload)
            )
        }

    internal suspend fun doLogin(
        username: String,
        password: String,
        assessmentResponse: AssessmentResponse?,
        captchaToken: String?
    ): LogInResource {
        // The hash uses the username exactly as typed, while only the Basic header user part is
        // lowercased.
        val hashedPassword = CredentialUtils.hashPassword(username, password)
        val lowercaseUsername = username.lowercase(Locale.ROOT)
        val basicAuth = Credentials.basic(lowercaseUsername, hashedPassword, StandardCharsets.UTF_8)

        try {
            // Either map value may be null when no assessment or captcha token is available.
            val params = mapOf(
                NETWORK_ASSESSMENT to assessmentResponse?.data,
                CAPTCHA_TOKEN to captchaToken
            )

            val response = authenticationService.signIn(basicAuth, params)

            if (response.isSuccessful) {
                return onSuccessfulLogIn(response.body())
            }

            return getSignInErrorResponse(response.code(), response.errorBody())

        } catch (e: Exception) {
            // Any exception, including one thrown inside onSuccessfulLogIn, falls through to the
            // generic sign-in error below.
            e.printStackTrace()
        }

        return getSignInErrorResponse()
    }

    suspend fun getTokenInfo(token: String): Result<TokenLookupSuccessResponse, ApiError> =
        withContext(dispatchers.io()) {
            return@withContext NetworkErrorHandler.tryCatchNetworkError(
                AccountRegistrationRepositoryGetTokenInfoBlock(this@AccountRegistrationRepository, token)
            )
        }

    /**
     * Uses the same credential building as doLogin but sends no extra parameters. Only the HTTP
     * success status is returned, and no tokens are saved.
     */
    suspend fun isPasswordValid(username: String, password: String): Boolean {
        if (username.isEmpty() || password.isEmpty()) return false

        val hashedPassword = CredentialUtils.hashPassword(username, password)
        val lowercaseUsername = username.lowercase(Locale.ROOT)
        val basicAuth = Credentials.basic(lowercaseUsername, hashedPassword, StandardCharsets.UTF_8)

        try {
            val response = authenticationService.signIn(basicAuth)
            return response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The Block receives the username and this repository and runs on the IO dispatcher.
     */
    suspend fun sendPasswordResetEmail(username: String): Result<Unit, RequestError> =
        withContext(dispatchers.io(), AccountRegistrationRepositorySendPasswordResetEmailBlock(username, this))

    suspend fun doAfterLoginPreauthSuccess(): LogInResource =
        withContext(dispatchers.io()) {
            // Tracked before the request, so a login is counted even if the post-auth call then
            // fails.
            eventTrackerKt.trackLogin(AuthenticationType.Email)

            try {
                val response = baseApiManager.baseApiService.afterLoginPreauthSuccess().execute()

                if (response.isSuccessful) {
                    val itemResponse = response.body()
                    // A 2xx reply with a null body or isSuccess false goes on to
                    // getSignInErrorResponse with the 2xx code, which yields ERROR.
                    if (itemResponse != null && itemResponse.isSuccess) {
                        val acc = itemResponse.data
                        acc.signedIn = true

                        if (handleUnAuthorizedSession(accountManager.getAccount(), acc)) {
                            // The ErrorResponse is empty here because the failure is local, not
                            // reported by the server.
                            return@withContext LogInResource(LogInResource.State.ERROR, ErrorResponse())
                        }

                        afterSuccessfulAuth(acc, false)
                        return@withContext LogInResource(LogInResource.State.SUCCESS)
                    }
                }

                return@withContext getSignInErrorResponse(response.code(), response.errorBody())

            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext getSignInErrorResponse()
            }
        }

    suspend fun doAfterSuccessfulSignUp(): SignUpResource =
        withContext(dispatchers.io()) {
            // First-time mode is enabled before the request, and again by afterSuccessfulAuth on
            // success.
            allerenSettings.enableFirstTime()

            try {
                val response = baseApiManager.baseApiService.afterSignup().execute()

                if (response.isSuccessful) {
                    // A null body makes this cast throw; the catch below then returns the generic
                    // sign-up error.
                    val itemResponse = response.body() as SingleItemResponse<Account>
                    val acc = itemResponse.data
                    acc.signedIn = true

                    if (handleUnAuthorizedSession(accountManager.getAccount(), acc)) {
                        return@withContext SignUpResource(SignUpResource.State.ERROR, ErrorResponse())
                    }

                    afterSuccessfulAuth(acc, true)
                    return@withContext SignUpResource(SignUpResource.State.SUCCESS)
                }

                return@withContext getSignUpErrorResponse(response.code(), response.errorBody())

            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext getSignUpErrorResponse()
            }

        }

    internal suspend fun signUp(
        queryParams: SignUpQueryParams,
        assessmentResponse: AssessmentResponse?,
        captchaToken: String?
    ): SignUpResource {
        // Null username or password become empty strings, and terms acceptance is always sent as
        // true.
        val params = SignupPayload()
            .setUsername(queryParams.username.orEmpty())
            .setPassword(queryParams.password.orEmpty())
            .setMarketingEnabled(queryParams.isMarketingEnabled)
            .setAcceptedTOS(true)
            .setNetworkAssessment(assessmentResponse?.data)
            .setCaptchaToken(captchaToken)

        try {
            val response = accountRegistrationService.signUp(params)
            if (!response.isSuccessful) return getSignUpErrorResponse(response.code(), response.errorBody())
            // Tracked after HTTP success but before the token check, so a sign-up that later fails
            // in onSuccessfulSignUp is still counted.
            eventTrackerKt.trackSignUp(AuthenticationType.Email)
            return onSuccessfulSignUp(response.body())
        } catch (e: Exception) {
            // Unlike the login paths, exceptions here go to ErrorLogger instead of being printed.
            ErrorLogger.logException(e)
        }
        return getSignUpErrorResponse()
    }

    /**
     * Moves sign-up onto the IO dispatcher through a Block that is given the parameters and this
     * repository.
     */
    suspend fun doSignup(
        params: SignUpQueryParams,
        assessmentResponse: AssessmentResponse?,
        captchaToken: String?
    ): SignUpResource =
        withContext(
            dispatchers.io(),
            AccountRegistrationRepositoryDoSignupBlock(params, this, assessmentResponse, captchaToken)
        )

    /**
     * Overload that takes the login query parameters. Its Block runs on the IO dispatcher and is
     * given this repository.
     */
    suspend fun doLogin(params: LogInQueryParam, assessmentResponse: AssessmentResponse?, captchaToken: String?): LogInResource =
        withContext(
            dispatchers.io(),
            AccountRegistrationRepositoryDoLoginBlock(params, this, assessmentResponse, captchaToken)
        )
}
