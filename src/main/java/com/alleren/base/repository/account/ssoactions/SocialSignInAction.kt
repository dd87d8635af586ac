/*
 * Login variant of SSOAction: after external authentication it asks the server's preauth-success
 * endpoint for the account and reports outcomes as LogInResource values. The returned Retrofit
 * Call is not run here; the caller must execute or enqueue it.
 */
package com.alleren.base.repository.account.ssoactions

import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.account.LogInResource
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.release.R
import retrofit2.Call

class SocialSignInAction : SSOAction {

    override fun getAfterAuthenticationCall(baseApiService: BaseApiService): Call<SingleItemResponse<Account>> {
        return baseApiService.afterLoginPreauthSuccess()
    }

    override fun getErrorResource(): AuthenticationResource {
        // The plain error carries an empty ErrorResponse with no message set.
        return LogInResource(LogInResource.State.ERROR, ErrorResponse())
    }

    override fun getSuccessResource(): AuthenticationResource {
        return LogInResource(LogInResource.State.SUCCESS)
    }

    override fun getErrorResourceWithDefaultMessage(): AuthenticationResource {
        val errorResponse = ErrorResponse()
        // The message is read through the application context, so AllerenApp.appContext must be
        // initialised before this is called.
        errorResponse.message = AllerenApp.appContext.getString(R.string.errorMessage)
        return LogInResource(LogInResource.State.ERROR, errorResponse)
    }
}
