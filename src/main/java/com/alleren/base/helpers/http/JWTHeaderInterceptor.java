package com.alleren.base.helpers.http;

import android.text.TextUtils;

import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a bearer JWT header to every request passing through, refreshing the token first when
 * missing or near expiry.
 */
public class JWTHeaderInterceptor implements Interceptor {

	AccountManager accountManager;

	AuthenticationManager authenticationManager;

	public JWTHeaderInterceptor(AccountManager accountManager, AuthenticationManager authenticationManager) {
		this.accountManager = accountManager;
		this.authenticationManager = authenticationManager;
	}

	/**
	 * Shared by all requests on this interceptor so only one thread checks and refreshes at a
	 * time.
	 */
	final Object lock = new Object();

	@Override
	public Response intercept(Chain chain)
			throws IOException {

		Request.Builder request = chain.request()
				.newBuilder();

		addJWTAuthentication(request);

		return chain.proceed(request.build());
	}

	private void addJWTAuthentication(Request.Builder request) {

		// addJWTAuthentication using the lock, so we don't end up generating multiple tokens at one time
		synchronized (lock) {

			HTTPHelperJWTToken token = authenticationManager.getCurrentToken();

			// Refresh the JWT token if needed
			if (token == null || token.isSoonExpired() || !token.isValid()) {

				// Blocking refresh inside the lock; other requests wait until it returns.
				authenticationManager.refreshJWTTokenSynchronous(0, accountManager.getAccount(), null, null);
			}

			// get the current token for the session
			token = authenticationManager.getCurrentToken();

			// make sure we have a valididated token before sending it back.
			if (token != null && !TextUtils.isEmpty(token.getOriginalTokenString()) && token.isValid()) {
				// If no usable token exists the request still goes out, just without an
				// Authorization header.
				request.header("Authorization", "Bearer " + token.getOriginalTokenString());
			}
		}
	}
}
