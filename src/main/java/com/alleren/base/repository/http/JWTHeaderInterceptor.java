package com.alleren.base.repository.http;

import android.text.TextUtils;

import java.io.IOException;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.account.AuthenticationManagerResource;
import com.alleren.base.repository.http.apis.AuthenticationManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Attaches a bearer token to each outgoing request, refreshing it first when missing or soon to
 * expire.
 */
public class JWTHeaderInterceptor implements Interceptor {
    AccountManager accountManager;
    AuthenticationManager authenticationManager;

    public JWTHeaderInterceptor(AccountManager accountManager, AuthenticationManager authenticationManager) {
        this.accountManager = accountManager;
        this.authenticationManager = authenticationManager;
    }

    final Object lock = new Object();
    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Returns true only when the refresh reports a deprecated app version; a failed refresh
     * otherwise still lets the request go out, possibly without a header.
     */
    private boolean addJWTAuthentication(Request.Builder request) {
        boolean _return = false;

        //
        // Add JWT signature to the request header only when the token is valid. Since the authentication
        // can be multi-threaded we lock the JWT check and only allow one
        // thread at a time to refresh the JWT token.
        //
        synchronized (lock) {
            HTTPHelperJWTToken token = authenticationManager.getCurrentToken();

            if (token == null || token.isSoonExpired() || !token.isValid()) {
                AuthenticationManagerResource r = authenticationManager.refreshJWTTokenSynchronous(0, accountManager.getAccount());

                if (r.isVersionDeprecated) {
                    _return = true;
                }
            }

            // Re-read after the refresh, since the refresh replaces the stored token and the
            // earlier copy is stale.
            token = authenticationManager.getCurrentToken();

            if (token != null && !TextUtils.isEmpty(token.getOriginalTokenString())) {
                //
                // Only a token that is still valid is sent.
                //
                if (token.isValid()) {
                    request.header("Authorization", "Bearer " + token.getOriginalTokenString());
                }
            }
        }

        return _return;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();

        // A deprecated app version gets a local 412 response instead of sending the request
        if (addJWTAuthentication(request)) {
            return new Response.Builder()
                    .code(412)
                    .protocol(Protocol.HTTP_2)
                    .message("")
                    .body(ResponseBody.create("", mediaType))
                    .request(chain.request())
                    .build();
        }

        // Proceeds with the copied builder so the added header applies without changing the
        // original request.
        return chain.proceed(request.build());
    }
}
