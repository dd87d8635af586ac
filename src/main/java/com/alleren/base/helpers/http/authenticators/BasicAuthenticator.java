package com.alleren.base.helpers.http.authenticators;

import com.alleren.base.di.Dagger;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.models.server.Account;

import java.nio.charset.Charset;
import java.util.Locale;

import javax.annotation.Nullable;
import javax.inject.Inject;

import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class BasicAuthenticator extends BaseAuthenticator {

    @Inject
    protected AccountManager accountManager;

    public BasicAuthenticator() {
        super();
        Dagger.stab(this);
    }

    /**
     * Answers an authentication challenge with basic credentials built from the current account's
     * username and hashed password.
     *
     * @param response a source of context for the proposed authentication request.
     * @return the new request, or null to give up.
     */
    @Nullable
    @Override
    public Request authenticate(Route route, Response response) {
        // OkHttp chains prior responses; giving up after one retry stops an endless loop of
        // rejected credentials.
        if (responseCount(response) > 1) {
            return null;
        }

        Account currentAccount = accountManager.getAccount();
        if (currentAccount == null) {
            return null;
        }

        // The username is lowercased and paired with the hashed password, so stored case
        // differences never change the header.
        String credential = Credentials.basic(currentAccount.getUsername().toLowerCase(Locale.ROOT), currentAccount.getHashPassword(), Charset.forName("UTF-8"));
        // If the rejected request already carried these exact credentials, retrying would fail the
        // same way.
        if (credential.equals(response.request().header("Authorization"))) {
            return null;
        }

        Request.Builder newBuilder = response.request().newBuilder();
        newBuilder.header("Authorization", credential);
        return newBuilder.build();
    }
}
