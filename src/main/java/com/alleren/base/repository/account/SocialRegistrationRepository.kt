/*
 * Signs a user in or up with a Google or Apple token, then finishes the login on the device.
 * doSocialSignIn and doSocialSignUp switch to the IO dispatcher and send the token payload to the
 * matching registration endpoint. They turn HTTP failures into error resources, store the returned
 * token pair and then call onSuccessfulSocialAuthentication. That method fetches the account
 * through an SSOAction and refuses it if a different account is already signed in. Otherwise
 * afterSuccessfulLogin stores the account and starts a sync.
 */
package com.alleren.base.repository.account

import app.analytics4.AnalyticsTracker
import app.analytics4.ErrorLogger
import assessment.AssessmentResponse
import authentication.AuthenticationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.account.ssoactions.AuthenticationResource
import com.alleren.base.repository.account.ssoactions.SSOAction
import com.alleren.base.repository.account.ssoactions.SocialSignInAction
import com.alleren.base.repository.account.ssoactions.SocialSignUpAction
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.AccountRegistrationService
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.base.repository.token.TokenRepository
import kotlinx.coroutines.withContext
import app.analytics3.DispatchersProvider

class SocialRegistrationRepository(
    internal val accountRegistrationService: AccountRegistrationService,
    private val tokenRepository: TokenRepository,
    private val baseApiService: BaseApiService,
    private val accountManager: AccountManager,
    private val allerenSettings: AllerenSettings,
    private val syncManager: SyncManager,
    private val dispatchers: DispatchersProvider,
    private val eventTrackerKt: AnalyticsTracker
) {


    /**
     * Stores the account and starts the app-wide login work; firstTime is the sign-up flag passed
     * down from onSuccessfulSocialAuthentication.
     */
    private fun afterSuccessfulLogin(
        acc: Account,
        firstTime: Boolean
    ) {
        // An account already stored under the same id is merged and updated in place; any other
        // account is saved as new.
        if (accountManager.getAccountById(acc.id) != null) {
            accountManager.syncAccountFields(acc)
            accountManager.updateAccount(acc, true, false)
        } else {
            accountManager.save(acc, false)
        }
        if (firstTime) {
            allerenSettings.enableFirstTime()
        }
        // These run only after the account is stored, so the login hooks and the sync start with
        // the account already saved.
        AllerenApp.onAccountLoggedIn()
        AllerenApp.refreshAccountState()
        syncManager.sync()
    }

    /**
     * Picks the sign-up or sign-in action, fetches the signed-in account with it and returns that
     * action's success or error resource; isSignUp also decides whether the first-time setting is
     * enabled.
     */
    internal suspend fun onSuccessfulSocialAuthentication(isSignUp: Boolean): AuthenticationResource {
        val action: SSOAction = if (isSignUp) SocialSignUpAction() else SocialSignInAction()
        try {
            // execute() is a blocking call; both public callers reach this from inside the IO
            // dispatcher.
            val retroResponse = action.getAfterAuthenticationCall(baseApiService).execute()

            if (retroResponse.isSuccessful) {
                val responseContent =
                    retroResponse.body()
                val account = responseContent?.data
                // An unsuccessful response, a null body or null data all fall through to the
                // default-message error below.
                if (account != null) {
                    account.signedIn = true
                    // A different account is already signed in on this device
                    val currentAccount = accountManager.account
                    // Only a different id counts as a conflict, so signing in again to the current
                    // account goes ahead; on a conflict nothing is stored.
                    if (currentAccount != null && currentAccount.id != account.id) {
                        ErrorLogger.logException(Exception("Already logged into an account"))
                        AllerenApp.handleLoginConflict()
                        return action.getErrorResource()
                    }
                    afterSuccessfulLogin(account, isSignUp)

                    return action.getSuccessResource()
                }
            }
            return action.getErrorResourceWithDefaultMessage()
        } catch (e: Exception) {
            // Any exception from the call or from storing the account is logged and turned into
            // the action's error resource instead of being thrown.
            ErrorLogger.logException(e)
            return action.getErrorResource()
        }

    }

    /**
     * Stores the pair only when both tokens are non-null and non-empty; for example, an access
     * token with an empty refresh token stores nothing and raises no error.
     */
    internal fun saveTokens(accessToken: String?, refreshToken: String?) {
        if (accessToken != null && accessToken.isNotEmpty() && refreshToken != null && refreshToken.isNotEmpty()) {
            tokenRepository.saveTokens(
                accessToken = accessToken,
                refreshToken = refreshToken
            )
        }
    }

    internal fun trackSocialSignIn(authenticationType: AuthenticationType.Social) {
        eventTrackerKt.trackLogin(authenticationType)
    }

    internal fun trackSocialSignUp(authenticationType: AuthenticationType.Social) {
        eventTrackerKt.trackSignUp(authenticationType)
    }


    suspend fun doSocialSignIn(
        ssoToken: String,
        authenticationType: AuthenticationType.Social,
        assessmentResponse: AssessmentResponse?
    ): LogInResource {
        return withContext(dispatchers.io()) {

            // The assessment data is optional and is sent as null when no assessment response is
            // given.
            val payload = SocialSignInPayload(ssoToken, assessmentResponse?.data)

            try {
                val retroResponse = when (authenticationType) {
                    AuthenticationType.Social.Google -> accountRegistrationService.signInWithGoogle(payload)
                    AuthenticationType.Social.Apple -> accountRegistrationService.signInWithApple(payload)
                }

                // A failed response becomes either a version-deprecated state with a fixed error
                // code or a generic error that carries the parsed error body.
                return@withContext if (!retroResponse.isSuccessful) {
                    if (HTTPHelper.isVersionDeprecatedError(retroResponse.code())) {
                        LogInResource(
                            LogInResource.State.VERSION_DEPRECATED,
                            ErrorResponse().apply { errorCode = "412" })
                    } else {
                        LogInResource(
                            LogInResource.State.ERROR,
                            HTTPHelper.getErrorResponse(retroResponse.errorBody())
                        )
                    }
                } else {
                    val responseContent =
                        retroResponse.body()

                    // The tokens are stored before the follow-up account call, and the sign-in
                    // event is tracked before that call's result is known.
                    saveTokens(responseContent?.accessToken, responseContent?.refreshToken)
                    trackSocialSignIn(authenticationType)

                    // Passing false selects the sign-in action, and the result is cast to
                    // LogInResource.
                    onSuccessfulSocialAuthentication(false) as LogInResource
                }
            } catch (e: Exception) {
                // Exceptions from the registration call are logged and reported as an error with
                // an empty ErrorResponse.
                ErrorLogger.logException(e)
                return@withContext LogInResource(LogInResource.State.ERROR, ErrorResponse())
            }
        }
    }

    suspend fun doSocialSignUp(
        ssoToken: String,
        queryParams: SignUpQueryParams,
        authenticationType: AuthenticationType.Social,
        assessmentResponse: AssessmentResponse?
    ): SignUpResource {
        return withContext(dispatchers.io()) {

            val payload = SocialSignUpPayload(
                ssoToken,
                queryParams.isTosAccepted,
                queryParams.isMarketingEnabled,
                assessmentResponse?.data
            )

            try {
                val retroResponse = when (authenticationType) {
                    AuthenticationType.Social.Google -> accountRegistrationService.signUpWithGoogle(payload)
                    AuthenticationType.Social.Apple -> accountRegistrationService.signUpWithApple(payload)
                }

                return@withContext if (!retroResponse.isSuccessful) {
                    if (HTTPHelper.isVersionDeprecatedError(retroResponse.code())) {
                        SignUpResource(
                            SignUpResource.State.VERSION_DEPRECATED,
                            ErrorResponse().apply { errorCode = "412" })
                    } else {
                        SignUpResource(
                            SignUpResource.State.ERROR,
                            HTTPHelper.getErrorResponse(retroResponse.errorBody())
                        )
                    }

                } else {
                    val responseContent =
                        retroResponse.body()

                    saveTokens(responseContent?.accessToken, responseContent?.refreshToken)

                    // A null body or a missing userCreated flag counts as false, so the sign-in
                    // action is used and the first-time setting is not enabled.
                    val signedUp = responseContent?.userCreated == true

                    // The runtime type of the resource decides the event and the return value: a
                    // LogInResource is tracked as a sign-in and converted to a SignUpResource, and
                    // any other type becomes a generic error.
                    when (val resource = onSuccessfulSocialAuthentication(signedUp)) {
                        is SignUpResource -> {
                            trackSocialSignUp(authenticationType)
                            resource
                        }

                        is LogInResource -> {
                            trackSocialSignIn(authenticationType)
                            resource.toSignUpResource()
                        }

                        else -> SignUpResource(SignUpResource.State.ERROR, ErrorResponse())
                    }

                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                return@withContext SignUpResource(SignUpResource.State.ERROR, ErrorResponse())
            }
        }
    }

}
