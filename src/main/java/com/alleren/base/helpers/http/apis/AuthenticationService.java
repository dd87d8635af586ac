/*
 * Declares the two authentication calls: sign-in with only a Basic Authorization header, and
 * password migration with that header plus a JSON map body.
 */
package com.alleren.base.helpers.http.apis;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthenticationService {
    @POST("users/signin")
    Call<ResponseBody> signin(@Header("Authorization") String authorization);

    @POST("users/migrate")
    Call<ResponseBody> migrate(@Header("Authorization") String authorization, @Body HashMap<String, String> parameterMap);
}
