/*
 * Signup variant of SSOAction: after external authentication it asks the server's after-signup
 * endpoint for the account and reports outcomes as SignUpResource values. The returned Retrofit
 * Call is not run here; the caller must execute or enqueue it.
 */
package com.alleren.base.repository.account.ssoactions

import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.account.SignUpResource
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.release.R
import retrofit2.Call

class SocialSignUpAction : SSOAction {

    override fun getAfterAuthenticationCall(baseApiService: BaseApiService): Call<SingleItemResponse<Account>> {
        return baseApiService.afterSignup()
    }

    override fun getErrorResource(): AuthenticationResource {
        // The plain error carries an empty ErrorResponse with no message set.
        return SignUpResource(SignUpResource.State.ERROR, ErrorResponse())
    }

    override fun getSuccessResource(): AuthenticationResource {
        return SignUpResource(SignUpResource.State.SUCCESS)
    }

    override fun getErrorResourceWithDefaultMessage(): AuthenticationResource {
        val errorResponse = ErrorResponse()
        // The message is read through the application context, so AllerenApp.appContext must be
        // initialised before this is called.
        errorResponse.message = AllerenApp.appContext.getString(R.string.errorMessage)
        return SignUpResource(SignUpResource.State.ERROR, errorResponse)
    }
}
