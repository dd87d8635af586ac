/*
 * Obtains and holds the JWT that the other API clients use. refreshJWTTokenSynchronous signs in
 * with Basic credentials and passes a successful response to updateJWTToken, which verifies the
 * Authorization header token with an embedded RSA public key and stores its claims. Failures
 * branch into password migration, sign-out or bounded retries. Refreshing the token and reading or
 * writing the current token share one lock, so refreshes run one at a time. Sign-outs and
 * clock-drift toasts are posted to the main thread.
 */
package com.alleren.base.helpers.http.apis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.HTTPHelperJWTToken;
import com.alleren.base.interfaces.CompleteSuccessErrorHandler;
import com.alleren.base.models.server.Account;

import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureException;
import io.jsonwebtoken.UnsupportedJwtException;
import io.jsonwebtoken.impl.DefaultClaims;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthenticationManager {
    private static final String TAG = AuthenticationManager.class.getName();

    private AccountManager accountManager;
    /**
     * Last verified token; it is null when signed out or after a token fails verification.
     */
    private HTTPHelperJWTToken currentToken;
    private AuthenticationService authenticationService;
    private AppExecutors appExecutors;
    /**
     * Counters start at 0 and retry while below this value, so sign-in and migration each allow up
     * to six attempts.
     */
    private static final int jwtMaxRetry = 5;
    /**
     * Epoch milliseconds of the last drift toast. Because it starts at 0, the first drift found
     * always warns. It is only touched on the main thread, inside the posted runnable.
     */
    private long clockDriftWarningShownAt;

    /**
     * Guards currentToken and serializes refreshes. Java monitors are re-entrant, so recursive
     * retries made while holding this lock do not deadlock.
     */
    private final Object refreshLock = new Object();

    public AuthenticationManager(String baseUrl, OkHttpClient.Builder builder, AccountManager accountManager, AppExecutors appExecutors) {
        this.accountManager = accountManager;
        this.appExecutors = appExecutors;
        Gson gson = new GsonBuilder().setLenient().create();

        authenticationService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build()).build()
                .create(AuthenticationService.class);
    }

    /**
     * Blocking sign-in on the calling thread with optional handlers. synchronousRetryCount is the
     * attempt number, and external callers pass 0.
     */
    public void refreshJWTTokenSynchronous(final int synchronousRetryCount, final Account account, @Nullable final HTTPHelper.SuccessHandler successHandler, @Nullable final HTTPHelper.ErrorHandler errorHandler) {
        synchronized (refreshLock) {
            if (account == null) {
                if (errorHandler != null)
                    errorHandler.onError(null);
                return;
            }

            // Lower-casing with Locale.ROOT keeps the credential the same under every device
            // locale. The hashed password is sent, not the plain one.
            String credential = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getHashPassword(),
                    Charset.forName("UTF-8"));
            // A second Call is built only to capture the URL for the breadcrumb in the generic
            // exception handler; the Call executed below is the one actually sent.
            final Request httpRequest = authenticationService.signin(credential).request();
            try {
                // execute() blocks, so this must stay off the main thread; preauthorizeAccount
                // runs it on the network executor.
                final Response<ResponseBody> response = authenticationService.signin(credential).execute();
                final HTTPHelper.HTTPResponse httpResponse = new HTTPHelper.HTTPResponse(response);
                LoggingHelper.logHttpResponse(response);
                if (response.isSuccessful()) {
                    // A 2xx response only reaches the success handler if the token verifies and is
                    // stored; otherwise the error handler gets the same response.
                    updateJWTToken(response.raw(), new CompleteSuccessErrorHandler() {
                        @Override
                        public void onComplete(boolean success, String message) {
                            if (success) {
                                if (successHandler != null)
                                    successHandler.onSuccess(httpResponse);
                            } else {
                                if (errorHandler != null)
                                    errorHandler.onError(httpResponse);
                            }
                        }
                    });
                } else if (isResponseMigratePasswordError(httpResponse)) {
                    // A 400 carrying the migration code switches to the migrate flow, which starts
                    // its own counter at 0 and carries the sign-in count through.
                    refreshJWTTokenForMigrateSynchronous(0, synchronousRetryCount, account, successHandler, errorHandler);
                } else if (HTTPHelper.isResponseAuthenticationError(httpResponse)) {
                    // An authentication error is final, with no retry: a body breadcrumb, a logged
                    // exception and event, a sign-out request, then the error handler.
                    if (httpResponse.getBody() != null) {
                        LoggingHelper.leaveBreadcrumb("401 body: " + httpResponse.getBody());
                    }
                    Exception ex = new Exception("Signout-AuthenticationManager");
                    LoggingHelper.logException(ex);
                    EventTracker.trackCustomEvent("Signout-AuthenticationManager");

                    logoutOnAuthenticationError(AllerenApp.getContext());
                    if (errorHandler != null) {
                        errorHandler.onError(httpResponse);
                    }
                } else if (HTTPHelper.isResponse500Block(httpResponse)) {
                    if (errorHandler != null)
                        errorHandler.onError(httpResponse);
                } else if (synchronousRetryCount < jwtMaxRetry) {
                    // Any other failure retries with the count plus one. Starting at 0, attempts 0
                    // to 5 run, six sign-ins in all, before the last response goes to the error
                    // handler.
                    refreshJWTTokenSynchronous(synchronousRetryCount + 1, account, successHandler, errorHandler);
                } else {
                    if (errorHandler != null)
                        errorHandler.onError(httpResponse);
                }
            } catch (ExpiredJwtException expiredJwtException) {
                handleExpiredJwtException(expiredJwtException);
                if (errorHandler != null)
                    errorHandler.onError(null);
            } catch (Exception e) {
                // Catches IO failures and anything thrown while verifying the token or inside the
                // handlers, since all of them run within this try.
                LoggingHelper.leaveBreadcrumb("Exception when executing request ( " + httpRequest.url() + " )");
                LoggingHelper.logException(e);
                e.printStackTrace();
                if (errorHandler != null)
                    errorHandler.onError(null);
            }
        }
    }

    /**
     * Checks in the background that the stored credentials still sign in, without touching the
     * current token. The username must be non-empty and match the saved account's, ignoring case;
     * otherwise the error handler gets null at once.
     */
    public void validateJWTTokenAsynchronous(Account account, final HTTPHelper.SuccessHandler successHandler, final HTTPHelper.ErrorHandler errorHandler) {
        if (account == null) {
            if (errorHandler != null)
                errorHandler.onError(null);
            return;
        }

        if (TextUtils.isEmpty(account.getUsername()) || accountManager.getAccount() == null || !account.getUsername().equalsIgnoreCase(accountManager.getAccount().getUsername())) {
            if (errorHandler != null)
                errorHandler.onError(null);
            return;
        }

        String credential = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getHashPassword(),
                Charset.forName("UTF-8"));
        try {
            // enqueue returns at once. The handlers run later on Retrofit's callback executor,
            // which is the main thread on Android by default.
            authenticationService.signin(credential).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response != null && response.isSuccessful()) {
                        successHandler.onSuccess(new HTTPHelper.HTTPResponse(response));
                    } else {
                        errorHandler.onError(new HTTPHelper.HTTPResponse(response));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LoggingHelper.logException(t);
                    errorHandler.onError(null);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Verifies and stores the token from a successful sign-in, reporting the outcome through
     * completeHandler. The header is read as 'Bearer <jwt>', so 'Bearer abc.def.ghi' yields
     * 'abc.def.ghi'.
     */
    public void updateJWTToken(okhttp3.Response response, @NonNull CompleteSuccessErrorHandler completeHandler) {
        String authorizationHeader = response.header("Authorization");
        // A success without the header is logged and reported as a failure, and the stored token
        // is left unchanged.
        if (authorizationHeader == null) {
            LoggingHelper.logException(new Exception("Server did not return an Authorization header on /users/signin but was a success"));
            completeHandler.onComplete(false, null);
            return;
        }

        // strip the "Bearer " prefix
        String token = authorizationHeader.substring(7);

        try {
            String publicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxwdnpbMnIPSKRN6x4/49zuY9SotFhBZumnhHsClhFIJ/Eqi5vdS4TvjBIvUIi5+EqNoJCqJyoGW0LY8X5tw+k0F5NsaGlAHT+BOLeJhMU0gQ5bcrmZ+slMeXHwyiLS71iy/ALINExGE+ZVBBmJPZFjRhbtZK+Sa3z7ohXK5qWAUhfN9AC/9Zr1eoRfOsanj6OJX7FRtm2J0kEXUVguZO2cbIlVshenxHy6opx74uc3NPmuxVHzf2Us80E2gpzqur5ZRsZCz2c+5kp8YJG+zV2PxrvWj8cVKh77bKpDS6ggPXwUMyYk+5zVjb59eaLVnylyKkP8GKByU0/rCQlD0I0XT/dbcfNxUE2VC9xb8y/QM9zcDFexIMWhCZlmopud96kdO4B6MK6kCeYjn761Q+dQLOqttc1O2lFtXrNtYdNlkHd55qnbes9C8iS+b/SfKysi+Cezwb2q8tw7NasE6xEB2m2ypKtogAXQIor0Sx7U0S5xiXhzaURDRF3N7GjXGGkdMfNHtSpXcxi86XVBfzD7mh63RKwOzIT4VSD8gV3gkWb4SklLzmjhVHJRMsbwPiph4ToseXZyEXVAQvXB/omtqMWLW/MFoQnXKJPNDVTjPn9AJSC6kHOgJI8PC3TEoZDVvyA5ndJU3lKwjqyzIWfjSiiNpmOPJBEfNwbFegO9kCAwEAAQ==";

            PublicKey key = getKey(publicKey);

            if (key == null) {
                LoggingHelper.logException(new Exception("Unable to load the JWT signing key"));
                setCurrentToken(null);
                completeHandler.onComplete(false, null);
                return;
            }

            // parseClaimsJws checks the signature against the key and rejects expired tokens
            // before any claims are returned.
            JwtParser jwtParser = Jwts.parser().setSigningKey(key);
            DefaultClaims claims = (DefaultClaims) jwtParser.parseClaimsJws(token).getBody();
            // Compares the server's issued-at time with the device clock; if they are more than an
            // hour apart, the drift warning is raised.
            checkClockDrift(claims.getIssuedAt().getTime());
            setCurrentToken(new HTTPHelperJWTToken(claims, token));
        } catch (SignatureException e) {
            // A bad signature or an unsupported token clears the stored token, so no unverified
            // token stays in use.
            LoggingHelper.logException(e);
            setCurrentToken(null);
            completeHandler.onComplete(false, null);
            return;
        } catch (UnsupportedJwtException e) {
            LoggingHelper.logException(e);
            setCurrentToken(null);
            completeHandler.onComplete(false, null);
            return;
        } catch (ExpiredJwtException expiredJwtException) {
            // Expiry leaves the stored token as it was. Other parsing exceptions are not caught
            // here and reach the caller.
            handleExpiredJwtException(expiredJwtException);
            completeHandler.onComplete(false, null);
            return;
        }

        completeHandler.onComplete(true, null);
    }

    /**
     * Signs in on the network executor with a fresh Account built from the arguments. Either
     * password may be null; sign-in uses the hashed one and migration uses the plain one. Handlers
     * run on that background thread.
     */
    public void preauthorizeAccount(final String username, final String password, final String hashPassword, final HTTPHelper.SuccessHandler successHandler, final HTTPHelper.ErrorHandler errorHandler) {

        appExecutors.networkIO().execute(() -> {
            Account account = new Account();
            account.setUsername(username);
            if (password != null) {
                account.setPassword(password);
            }
            if (hashPassword != null) {
                account.setHashPassword(hashPassword);
            }
            refreshJWTTokenSynchronous(0, account, successHandler, errorHandler);
        });
    }

    ////////////////////////////////////////////////////////////////////////
    /////HTTPHelper public helper methods
    ////////////////////////////////////////////////////////////////////////
    public HTTPHelperJWTToken getCurrentToken() {
        // Returns a new HTTPHelperJWTToken built from the stored one under the lock, or null when
        // none is held.
        synchronized (refreshLock) {
            return currentToken == null ? null : new HTTPHelperJWTToken(currentToken);
        }
    }

    public void setCurrentToken(HTTPHelperJWTToken token) {
        synchronized (refreshLock) {
            currentToken = token;
        }
    }

    /**
     * Clears only the in-memory token; the saved account and the app session are untouched.
     */
    public void unauthorizeAccount() {
        setCurrentToken(null);
    }

    /**
     * Returns true only for a 400 whose JSON body has a code field equal, ignoring case, to the
     * migration code. Any other status or body gives false.
     */
    private boolean isResponseMigratePasswordError(HTTPHelper.HTTPResponse httpResponse) {
        if (httpResponse == null) return false;

        if (HttpURLConnection.HTTP_BAD_REQUEST == (httpResponse.getOkhttpResponse().code())) {
            JSONObject json = JSON.parseObject(httpResponse.readBody());
            if (json != null && json.containsKey("code")) {
                return "GK000M".equalsIgnoreCase(json.getString("code"));
            }
        }

        return false;
    }

    /**
     * Migrates the password on the server, then signs in again, still inside the caller's hold on
     * refreshLock. It authenticates with the plain password and sends the hashed one as
     * newPassword.
     */
    private void refreshJWTTokenForMigrateSynchronous(int migratePasswordSynchronousRetryCount, int synchronousRetryCount, Account account, final HTTPHelper.SuccessHandler successHandler, final HTTPHelper.ErrorHandler errorHandler) {
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        parameterMap.put("newPassword", account.getHashPassword());

        String credential = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getPassword(),
                Charset.forName("UTF-8"));
        try {
            final retrofit2.Response<ResponseBody> response = authenticationService.migrate(credential, parameterMap).execute();
            final HTTPHelper.HTTPResponse httpResponse = new HTTPHelper.HTTPResponse(response);
            if (response.isSuccessful()) {
                // On success, clearTempPassword is applied to the saved account, which is then
                // saved. Sign-in then resumes with the unchanged sign-in count.
                Account account1 = this.accountManager.getAccount();
                if (account1 != null) {
                    account1.clearTempPassword();
                    this.accountManager.save(account1, false);
                }
                refreshJWTTokenSynchronous(synchronousRetryCount, account, successHandler, errorHandler);
            } else if (HTTPHelper.isResponseAuthenticationError(httpResponse)) {
                logoutOnAuthenticationError(AllerenApp.getContext());
                if (errorHandler != null)
                    errorHandler.onError(httpResponse);
            } else if (HTTPHelper.isResponse500Block(httpResponse)) {
                // Unlike sign-in, 500-block responses are retried here; once the limit is reached
                // they fail without a sign-out.
                if (migratePasswordSynchronousRetryCount < jwtMaxRetry) {
                    refreshJWTTokenForMigrateSynchronous(migratePasswordSynchronousRetryCount + 1, synchronousRetryCount, account, successHandler, errorHandler);
                } else if (errorHandler != null) {
                    errorHandler.onError(httpResponse);
                }
            } else if (migratePasswordSynchronousRetryCount < jwtMaxRetry) {
                refreshJWTTokenForMigrateSynchronous(migratePasswordSynchronousRetryCount + 1, synchronousRetryCount, account, successHandler, errorHandler);
            } else {
                // Running out of retries for any other failure uses the regular signout rather
                // than the unauthorized one.
                Log.e(TAG, "Reached maximum retry on JWT Migrate");
                logout(AllerenApp.getContext());
                if (errorHandler != null)
                    errorHandler.onError(httpResponse);
            }
        } catch (IOException e) {
            // Only IO failures are caught here. Other exceptions reach
            // refreshJWTTokenSynchronous's generic handler, since this method runs inside its try.
            e.printStackTrace();
            if (errorHandler != null)
                errorHandler.onError(null);
        }
    }

    /**
     * Posts the unauthorized sign-out to the main thread, and only when the app's isAuthorized
     * check passes.
     */
    private void logoutOnAuthenticationError(Context context) {
        if (AllerenApp.isAuthorized()) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                AllerenApp.instance.signoutUnauthorized(context);
            });
        }
    }

    private void logout(Context context) {
        if (AllerenApp.isAuthorized()) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> {
                AllerenApp.instance.signout(context);
            });
        }
    }

    private void handleExpiredJwtException(ExpiredJwtException e) {
        checkClockDrift(e.getClaims().getIssuedAt().getTime());

        LoggingHelper.logException(e);
        e.printStackTrace();
    }

    /**
     * Runs the check on the main thread, where the Toast is shown. Example: a token issued at
     * 12:00 on a device reading 13:30 differs by 90 minutes, over the 60 allowed, so a toast shows
     * unless one was shown within the past hour.
     */
    private void checkClockDrift(long issuedAtMillis) {
        long msToAllow = TimeUnit.HOURS.toMillis(1);
        //warn every hour, regardless of requests made
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            long currentTime = System.currentTimeMillis();
            long difference = Math.abs(issuedAtMillis - currentTime);
            // Because of the absolute value, a clock set back by more than an hour since the last
            // warning also permits a new one.
            long msLastWarned = Math.abs(clockDriftWarningShownAt - currentTime);
            if (difference > msToAllow && msLastWarned > msToAllow) {
                //user has drifted and we haven't warned yet or it's been awhile
                clockDriftWarningShownAt = currentTime;
                Toast.makeText(AllerenApp.getContext(), R.string.errorClockDriftDetected, Toast.LENGTH_LONG).show();

                LoggingHelper.logException(new Exception("Clock Drift"), ExceptionEventBuilder.Severity.Info);
            }
        });
    }

    /**
     * Decodes Base64 key text into an RSA public key from its X.509 encoding. Returns null for
     * null input, text of one character or less, or any decode or key error.
     */
    public PublicKey getKey(String key) {
        if (key != null && key.length() > 1) {
            try {
                byte[] bytes = Base64.decode(key.getBytes(), Base64.DEFAULT);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePublic(keySpec);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
