/*
 * Sets up the main API client with JWT handling. It installs a JWTAuthenticator and a
 * JWTHeaderInterceptor on the caller's OkHttp builder, builds BaseApiService from it, and keeps
 * that same builder so other managers can build clients with the same JWT handling.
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

public class BaseApiManager {

    private BaseApiService baseApiService;
    private JWTAuthenticator jwtAuthenticator;
    private JWTHeaderInterceptor jwtHeaderInterceptor;

    public BaseApiManager(String baseUrl, OkHttpClient.Builder builder, AccountManager accountManager, AuthenticationManager authenticationManager) {
        Gson gson = new GsonBuilder().setLenient().create();

        jwtAuthenticator = new JWTAuthenticator(accountManager, authenticationManager);
        jwtHeaderInterceptor = new JWTHeaderInterceptor(accountManager, authenticationManager);

        // These calls change the caller's builder itself, so anything else building from that
        // instance also gets the authenticator and interceptor.
        builder.authenticator(jwtAuthenticator);
        builder.addInterceptor(jwtHeaderInterceptor);
        this.builder = builder;

        baseApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build()).build()
                .create(BaseApiService.class);
    }

    public BaseApiService getBaseApiService() {
        return baseApiService;
    }

    private OkHttpClient.Builder builder;
    /**
     * Returns the stored builder, not a copy; each build() on it creates a separate client.
     */
    public OkHttpClient.Builder getBuilderWithJWTAuthenticeptors() {
        return builder;
    }
}
