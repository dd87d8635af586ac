/*
 * Supplies HTTP Basic credentials when a request is challenged. authenticate builds a Basic header
 * from the stored account and retries the request once. It returns null, which stops OkHttp from
 * retrying, when the response count exceeds one, when no account exists, or when the same header
 * has already failed.
 */
package com.alleren.base.repository.http.authenticators;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.database.entities.Account;

import java.nio.charset.Charset;
import java.util.Locale;

import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class BasicAuthenticator extends BaseAuthenticator
{
    private AccountManager accountManager;

    public BasicAuthenticator (AccountManager accountManager)
    {
        this.accountManager = accountManager;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        if (responseCount(response) > 1)
        {
            return null;
        }
        Account account = accountManager.getAccount();
        if(account == null)
        {
            return null;
        }
        // The username is lowercased with Locale.ROOT so the header is the same whatever the
        // device locale.
        String credential = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getHashPassword(), Charset.forName("UTF-8"));

        if (credential.equals(response.request().header("Authorization"))) {
            return null; // If we already failed with these credentials, don't retry.
        }

        Request.Builder requestBuilder = response.request().newBuilder();
        requestBuilder.header("Authorization", credential);

        return requestBuilder.build();
    }
}
