package com.alleren.base.helpers.http.authenticators;

import android.text.TextUtils;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelperJWTToken;
import com.alleren.base.helpers.http.apis.AuthenticationManager;

import javax.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * Answers authentication challenges by refreshing the JWT token and retrying with a bearer header.
 */
public class JWTAuthenticator extends BaseAuthenticator {

    private AccountManager accountManager;
    private AuthenticationManager authenticationManager;

    public JWTAuthenticator(AccountManager accountManager, AuthenticationManager authenticationManager) {
        super();
        this.accountManager = accountManager;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Refreshes the JWT token once and retries the request with it.
     *
     * @param response a source of context for the proposed authentication request.
     * @return the new request, or null to give up.
     */
    @Nullable
    @Override
    public Request authenticate(Route route, Response response) {
        // Only one refresh-and-retry per request chain; a second rejection ends authentication.
        if (responseCount(response) > 1) {
            return null;
        }

        // This blocks the OkHttp thread until the refresh finishes, since the retried request
        // needs the new token.
        authenticationManager.refreshJWTTokenSynchronous(0, accountManager.getAccount(), null, null);
        HTTPHelperJWTToken currentToken = authenticationManager.getCurrentToken();
        // A missing or empty token after refresh means the refresh failed, so the request is not
        // retried.
        if (currentToken != null && !TextUtils.isEmpty(currentToken.getOriginalTokenString())) {
            return response.request().newBuilder()
                    .header("Authorization", "Bearer "+ currentToken.getOriginalTokenString())
                    .build();
        }
        return null;
    }
}
