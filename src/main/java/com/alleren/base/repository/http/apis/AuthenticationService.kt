/*
 * Declares token-level auth endpoints as suspend Retrofit calls. Sign-in and refresh carry their
 * credential in the Authorization header, while email verification sends its data in the body.
 * Non-success statuses come back inside the Response for the caller to check.
 */
package com.alleren.base.repository.http.apis

import com.alleren.base.repository.account.AllerenAuthResponse
import com.alleren.base.repository.account.RefreshTokenResponse
import com.alleren.base.repository.account.VerifyEmailResponse
import com.alleren.shared.registration.emailverification.SendVerificationEmailPayload
import com.alleren.shared.registration.emailverification.VerifyEmailPayload

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import okhttp3.ResponseBody

interface AuthenticationService {

    /**
     * The credential is sent verbatim as the Authorization header, so the caller must supply any
     * scheme prefix. The body defaults to an empty map, so a call may pass only the header.
     */
    @POST("users/signin")
    suspend fun signIn(
        @Header("Authorization") credential: String,
        @Body payload: Map<String, String?> = mapOf()
    ): Response<AllerenAuthResponse>

    /**
     * The refresh token goes in the Authorization header, and no body is sent.
     */
    @POST("users/refresh")
    suspend fun refreshToken(
        @Header("Authorization") refreshToken: String
    ): Response<RefreshTokenResponse>

    @POST("users/verifyEmail")
    suspend fun verifyEmail(
        @Body payload: VerifyEmailPayload
    ): Response<VerifyEmailResponse>

    @POST("users/sendVerificationCode")
    suspend fun sendVerificationEmail(
        @Body payload: SendVerificationEmailPayload
    ): Response<ResponseBody>
}
