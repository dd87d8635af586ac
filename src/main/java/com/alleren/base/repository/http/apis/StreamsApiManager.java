/*
 * Builds one Retrofit client for the stream endpoints and hands out its generated service. The
 * constructor wires JWT handling into the caller's OkHttp builder, then builds Retrofit with a
 * lenient Gson converter, so the service is ready as soon as the manager exists.
 */
package com.alleren.base.repository.http.apis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.JWTHeaderInterceptor;
import com.alleren.base.repository.http.authenticators.JWTAuthenticator;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StreamsApiManager {
    private StreamsApiService streamsApiService;

    public StreamsApiManager(String baseUrl, OkHttpClient.Builder httpClient, AccountManager accountManager,
                             AuthenticationManager authenticationManager) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The caller's builder is changed in place; OkHttp runs the interceptor on every request
        // and asks the authenticator only after a 401 challenge.
        httpClient.authenticator(new JWTAuthenticator(accountManager, authenticationManager))
                  .addInterceptor(new JWTHeaderInterceptor(accountManager, authenticationManager));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient.build())
                .build();
        streamsApiService = retrofit.create(StreamsApiService.class);
    }

    public StreamsApiService getStreamsApiService() {
        return streamsApiService;
    }
}
