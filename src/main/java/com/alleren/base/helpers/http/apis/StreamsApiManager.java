/*
 * Builds the streams API client the same way BaseApiManager builds the main one: a
 * JWTAuthenticator and a JWTHeaderInterceptor are added to the caller's builder, then
 * StreamsApiService is created from a client built from it. The builder is not kept.
 */
package com.alleren.base.helpers.http.apis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.JWTHeaderInterceptor;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StreamsApiManager {

    private StreamsApiService streamsApiService;
    private JWTAuthenticator jwtAuthenticator;
    private JWTHeaderInterceptor jwtHeaderInterceptor;

    public StreamsApiManager(String baseUrl, OkHttpClient.Builder builder, AccountManager accountManager, AuthenticationManager authenticationManager) {
        Gson gson = new GsonBuilder().setLenient().create();

        // This manager creates its own authenticator and interceptor, both fed the shared
        // AccountManager and AuthenticationManager.
        jwtAuthenticator = new JWTAuthenticator(accountManager, authenticationManager);
        jwtHeaderInterceptor = new JWTHeaderInterceptor(accountManager, authenticationManager);

        // These calls mutate the passed builder, so the caller's builder keeps the authenticator
        // and interceptor after construction.
        builder.authenticator(jwtAuthenticator);
        builder.addInterceptor(jwtHeaderInterceptor);

        streamsApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build()).build()
                .create(StreamsApiService.class);
    }

    public StreamsApiService getStreamsApiService() {
        return streamsApiService;
    }

}
