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

public class BasicV3Authenticator extends BaseAuthenticator {

    @Inject
    protected AccountManager accountManager;

    public BasicV3Authenticator() {
        super();
        Dagger.stab(this);
    }

    /**
     * Answers an authentication challenge with basic credentials built from the current account's
     * username and password.
     *
     * @param response a source of context for the proposed authentication request.
     * @return the new request, or null to give up.
     */
    @Nullable
    @Override
    public Request authenticate(Route route, Response response) {
        // Gives up once a retry has already been rejected, so a bad password cannot loop forever.
        if (responseCount(response) > 1) {
            return null;
        }

        Account currentAccount = accountManager.getAccount();
        if (currentAccount == null) {
            return null;
        }

        // Unlike the other basic authenticator, this one sends the plain password, not the hashed
        // one.
        String credential = Credentials.basic(currentAccount.getUsername().toLowerCase(Locale.ROOT), currentAccount.getPassword(), Charset.forName("UTF-8"));
        // The same header was already refused, so sending it again cannot succeed.
        if (credential.equals(response.request().header("Authorization"))) {
            return null;
        }

        Request.Builder newBuilder = response.request().newBuilder();
        newBuilder.header("Authorization", credential);
        return newBuilder.build();
    }
}
