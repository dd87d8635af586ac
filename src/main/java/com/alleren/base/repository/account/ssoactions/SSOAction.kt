/*
 * Describes one social authentication flow: which server call to make once the external sign-in
 * finishes, and which result resources to report. Implementations choose the login or signup
 * variants.
 */
package com.alleren.base.repository.account.ssoactions

import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.json.SingleItemResponse
import retrofit2.Call

interface SSOAction {

    fun getAfterAuthenticationCall(baseApiService: BaseApiService): Call<SingleItemResponse<Account>>

    fun getErrorResource(): AuthenticationResource
    fun getSuccessResource(): AuthenticationResource
    fun getErrorResourceWithDefaultMessage(): AuthenticationResource
}
