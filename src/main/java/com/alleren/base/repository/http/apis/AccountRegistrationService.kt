/*
 * Declares the account-registration HTTP endpoints as suspend Retrofit calls: password and
 * username changes, password reset by token, and plain, Apple and Google sign-in and sign-up. Each
 * method returns a Response, so non-success statuses reach the caller for inspection instead of
 * being thrown. Paths resolve against the base URL the service is created with.
 */
package com.alleren.base.repository.http.apis

import app.account.PasswordChangeWithUsernameRequest
import app.account.UsernameChangeRequest
import com.alleren.base.repository.account.AllerenAuthResponse
import com.alleren.base.repository.account.ResetPasswordPayload
import com.alleren.base.repository.account.SignupPayload
import com.alleren.base.repository.account.SocialSignInPayload
import com.alleren.base.repository.account.SocialSignUpPayload
import com.alleren.base.repository.account.SocialSignUpResponse
import com.alleren.base.repository.account.TokenLookupSuccessResponse

import retrofit2.Response

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

import okhttp3.ResponseBody

import retrofit2.http.POST

interface AccountRegistrationService {

	/**
	 * The reply body is returned raw and unparsed, so callers learn the outcome from the status
	 * code and must read or close the body themselves.
	 */
	@PUT("users/changePassword")
	suspend fun changePassword(@Body payload: PasswordChangeWithUsernameRequest): Response<ResponseBody>

	/**
	 * Unlike changePassword, a success here is parsed into the same AllerenAuthResponse type that
	 * the sign-in calls return.
	 */
	@PUT("users/changePasswordByToken")
	suspend fun changePasswordByToken(
			@Body resetPasswordPayload: ResetPasswordPayload
	): Response<AllerenAuthResponse>

	@PUT("users/changeUsername")
	suspend fun changeUsername(@Body payload: UsernameChangeRequest): Response<ResponseBody>

	/**
	 * The map is sent as the whole request body, so the caller's key names form the request
	 * format; only this endpoint carries the v2 prefix.
	 */
	@POST("v2/users/resetPassword")
	suspend fun forgotPassword(@Body username: HashMap<String, String>): Response<ResponseBody>

	/**
	 * Retrofit substitutes the token into the path and URL-encodes it before the request is sent.
	 */
	@GET("users/resetToken/{token}")
	suspend fun getTokenInfo(
			@Path("token") token: String
	): Response<TokenLookupSuccessResponse>

	/**
	 * Apple and Google sign-in share SocialSignInPayload, and only the path selects the provider.
	 */
	@POST("users/signin/apple")
	suspend fun signInWithApple(
			@Body appleSignInPayload: SocialSignInPayload
	): Response<AllerenAuthResponse>

	@POST("users/signin/google")
	suspend fun signInWithGoogle(
			@Body googleSignInPayload: SocialSignInPayload
	): Response<AllerenAuthResponse>

	@POST("users/signup")
	suspend fun signUp(@Body signupPayload: SignupPayload): Response<AllerenAuthResponse>

	/**
	 * Social sign-up returns SocialSignUpResponse rather than the AllerenAuthResponse given by
	 * social sign-in.
	 */
	@POST("users/signup/apple")
	suspend fun signUpWithApple(
			@Body appleSignUpPayload: SocialSignUpPayload
	): Response<SocialSignUpResponse>

	@POST("users/signup/google")
	suspend fun signUpWithGoogle(
			@Body googleSignUpPayload: SocialSignUpPayload
	): Response<SocialSignUpResponse>
}
