/*
 * Builds the registration endpoints on a client made from BaseApiManager's builder, so these calls
 * pass through the same JWT header interceptor and authenticator as the main API. A lenient Gson
 * accepts loosely formed JSON in responses.
 */
package com.alleren.base.helpers.http.apis;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AccountRegistrationServiceManager {

    private AccountRegistrationService accountRegistrationService;

    public AccountRegistrationServiceManager(String baseUrl, BaseApiManager baseApiManager) {
        Gson gson = new GsonBuilder().setLenient().create();

        accountRegistrationService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(baseApiManager.getBuilderWithJWTAuthenticeptors().build()).build()
                .create(AccountRegistrationService.class);
    }

    public AccountRegistrationService getAccountRegistrationService() {
        return accountRegistrationService;
    }
}
