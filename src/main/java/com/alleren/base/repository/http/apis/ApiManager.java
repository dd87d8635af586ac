/*
 * Builds a Retrofit client for a given base URL with a strict Gson converter, on an OkHttp client
 * that each subclass first customises through addInterceptors.
 */
package com.alleren.base.repository.http.apis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public abstract class ApiManager {

    Retrofit buildRetrofitManager(String baseUrl, OkHttpClient.Builder httpClientBuilder) {
        Gson gson = new GsonBuilder()
                .setStrictness(Strictness.STRICT)
                .create();

        // This call must come before httpClientBuilder.build() below, because interceptors added
        // to the builder after that would not reach the built client.
        addInterceptors(httpClientBuilder);

        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClientBuilder.build())
                .build();
    }

    abstract void addInterceptors(OkHttpClient.Builder httpClientBuilder);

}
