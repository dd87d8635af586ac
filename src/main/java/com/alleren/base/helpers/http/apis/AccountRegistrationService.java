/*
 * Declares the Retrofit endpoints for signup and password reset: creating an account, requesting a
 * reset, looking up a reset token, and setting a new password by token.
 */
package com.alleren.base.helpers.http.apis;

import com.alleren.base.components.landingPage.login.ResetPasswordPayload;
import com.alleren.base.components.landingPage.login.TokenLookupSuccessResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AccountRegistrationService {
    @POST("users/signup")
    Call<ResponseBody> signup(@Body SignupPayload signupPayload);

    @POST("v2/users/resetPassword")
    Call<ResponseBody> forgotPassword(@Body HashMap<String, String> parameterMap);

    /**
     * Retrofit encodes the token into the path and throws if it is null.
     */
    @GET("users/resetToken/{token}")
    Call<TokenLookupSuccessResponse> getTokenInfo(@Path("token") String resetToken);

    @PUT("users/changePasswordByToken")
    Call<ResponseBody> changePasswordByToken(@Body ResetPasswordPayload resetPasswordPayload);
}
