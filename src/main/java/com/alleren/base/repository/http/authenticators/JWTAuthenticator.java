/*
 * Answers authentication challenges with a bearer token. authenticate first refreshes the JWT
 * synchronously for the current account through the AuthenticationManager, then reads that
 * manager's current token and retries the original request with it. It returns null, ending
 * OkHttp's retries, when the response count exceeds one or when no non-empty token is available.
 */
package com.alleren.base.repository.http.authenticators;

import android.text.TextUtils;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.HTTPHelperJWTToken;
import com.alleren.base.repository.http.apis.AuthenticationManager;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class JWTAuthenticator extends BaseAuthenticator
{
    private AccountManager accountManager;
    private AuthenticationManager authenticationManager;

    public JWTAuthenticator(AccountManager accountManager, AuthenticationManager authenticationManager)
    {
        this.accountManager = accountManager;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public Request authenticate(Route route, Response response)
    {
        if (responseCount(response) > 1)
        {
            return null;
        }
        // Blocks the OkHttp thread until the refresh finishes, so the token read on the next line
        // reflects its outcome.
        authenticationManager.refreshJWTTokenSynchronous(0, accountManager.getAccount());
        HTTPHelperJWTToken token = authenticationManager.getCurrentToken();

        if(token == null || TextUtils.isEmpty(token.getOriginalTokenString()))
        {
            return null;
        }
        return response.request().newBuilder() // new request with auth token included.
                .header("Authorization", "Bearer " + token.getOriginalTokenString())
                .build();
    }
}
