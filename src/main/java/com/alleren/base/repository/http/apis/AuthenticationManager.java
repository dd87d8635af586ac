/*
 * Keeps the JWT used to authenticate API calls. refreshJWTTokenSynchronous signs in with the
 * account's username and hashed password as Basic credentials, and on success updateJWTToken
 * verifies the returned Authorization header against an embedded RSA public key and stores the
 * parsed claims as the current token. One lock guards both the token and each refresh, so
 * concurrent callers wait for a sign-in in progress. Authentication failures log the user out on
 * the main thread, and a token issue time more than an hour away from the device clock shows a
 * throttled warning.
 */
package com.alleren.base.repository.http.apis;

import app.analytics4.ErrorLogger;
import logging.EventLogger;

import restclient.RestClient;
import restclient.RestResponse;

import converters.JsonConverterFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.google.gson.f_2;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.helpers.http.apis.AuthenticationService;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.account.AuthenticationManagerResource;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.http.HTTPHelper;
import com.alleren.base.repository.http.HTTPHelperJWTToken;
import com.alleren.base.repository.http.entities.ErrorResponse;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.ExpiredJwtException;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Locale;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AuthenticationManager {
    private final static String TAG = AuthenticationManager.class.getName();
    /**
     * Attempts count up from the caller's value, so a caller passing 0 gets at most six sign-in
     * executions for retryable failures (attempts 0 through 5).
     */
    private final static int JWT_MAX_RETRY = 5;
    private AuthenticationService authenticationService;
    private HTTPHelperJWTToken currentToken;
    private AccountManager accountManager;
    /**
     * Guards currentToken and serializes refreshes. Java monitors are reentrant, so the recursive
     * retry and setCurrentToken inside updateJWTToken can take it again while it is already held.
     */
    private final Object refreshLock = new Object();

    public AuthenticationManager(String baseUrl, OkHttpClient.Builder client, AccountManager accountManager) {
        this.accountManager = accountManager;
        RestClient.Builder builder = new RestClient.Builder();
        f_2 gson = new f_2();
        // The OkHttpClient is built from the builder at this point, so later changes to the
        // builder do not reach this service.
        authenticationService = (AuthenticationService) builder.baseUrl(baseUrl).addConverterFactory(JsonConverterFactory.create(gson.n().c())).client(client.build()).build().create(AuthenticationService.class);
    }

    /**
     * Milliseconds of the last drift warning. It starts at zero, so the first large drift always
     * qualifies, and it is only touched inside runnables posted to the main looper.
     */
    private long clockDriftWarningShownAt;
    private void checkClockDrift(long tokenTime) {
        // Posted to the main looper because it may show a Toast. Example: a token issued 90
        // minutes ahead of device time gives diff 5,400,000, which is over 3,600,000, but if a
        // warning was shown 30 minutes earlier, past is 1,800,000 and nothing is shown.
        new Handler(Looper.getMainLooper()).post(() -> {
            long now = System.currentTimeMillis();
            long diff = Math.abs(tokenTime - now);
            long past = Math.abs(clockDriftWarningShownAt - now);

            if (diff > 3_600_000L && past > 3_600_000L) {
                clockDriftWarningShownAt = now;
                Toast.makeText(AllerenApp.getAppContext(), 2131952215,
                        Toast.LENGTH_LONG).show();
                ErrorLogger.logExceptionWithSeverity(new Exception("Clock Drift"), ExceptionEventBuilder.Severity.Info);
            }
        });
    }

    private void handleExpiredJwtException(ExpiredJwtException ex) {
        // An expired token still carries its claims, so its issue time can still feed the drift
        // check before the exception is logged.
        Claims claims = ex.getClaims();
        Date issuedAt = claims.getIssuedAt();
        long tokenTimeMs = issuedAt.getTime();
        checkClockDrift(tokenTimeMs);
        ErrorLogger.logException(ex);
        ex.printStackTrace();
    }

    private void logoutOnAuthenticationError(Context context) {
        // Only logs out while an account is authorized; the logout runs on the main thread.
        if (!AllerenApp.isAccountAuthorized()) {
            return;
        }

        new Handler(Looper.getMainLooper()).post(() -> AllerenApp.instance.logoutAndNavigate(context));
    }

    /**
     * Returns a resource holding success, an error, or the deprecated-version flag. A null account
     * skips the call and yields an error with an empty ErrorResponse, as does any exception caught
     * below, after it is logged.
     */
    public AuthenticationManagerResource refreshJWTTokenSynchronous(int attempt, Account account) {
        synchronized (refreshLock) {
            if (account != null) {
                Request request;
                // Lower-casing with Locale.ROOT keeps the credential independent of the device
                // locale, for example a Turkish locale mapping "I" to a dotless i.
                String key = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getHashPassword(), StandardCharsets.UTF_8);
                // This request comes from a separate signin call and is kept only so the catch
                // block can log its URL.
                request = authenticationService.signin(key).request();

                try {
                    RestResponse r = authenticationService.signin(key).execute();
                    HTTPHelper.HTTPResponse response = new HTTPHelper.HTTPResponse(r);
                    ErrorLogger.logResponse(r);

                    if (!r.isSuccessful()) {
                        // Failures are checked in a fixed order: authentication errors first,
                        // which trigger logout, then a deprecated version, then a blocking 500,
                        // then a retry. A plain failure at attempt 5 returns an error without
                        // retrying.
                        if (HTTPHelper.isResponseAuthenticationError(response)) {
                            if (response.getBody() != null)
                                ErrorLogger.log("401 body: " + response.getBody());

                            String action = "Signout-AuthenticationManager";
                            ErrorLogger.logException(new Exception(action));
                            EventLogger.logEvent(action);

                            // The logout is only posted, so this thread returns the error at once,
                            // and the stored token is not cleared here.
                            logoutOnAuthenticationError(AllerenApp.getAppContext());

                            return new AuthenticationManagerResource().setError(HTTPHelper.getErrorResponse(response));
                        }

                        if (HTTPHelper.isVersionDeprecatedError(response)) {
                            return new AuthenticationManagerResource().setVersionDeprecated(true);
                        } else if (HTTPHelper.isResponse500Block(response)) {
                            return new AuthenticationManagerResource().setError(HTTPHelper.getErrorResponse(response));
                        } else if (attempt < JWT_MAX_RETRY) {
                            // The retry recurses while refreshLock is held, so other threads stay
                            // blocked until all attempts finish.
                            return refreshJWTTokenSynchronous(attempt + 1, account);
                        }
                        return new AuthenticationManagerResource().setError(HTTPHelper.getErrorResponse(response));
                    }

                    AuthenticationManagerResource aResponse = new AuthenticationManagerResource();

                    // An HTTP success is reported as an error when the header is missing or fails
                    // verification, so callers must check the resource rather than the status.
                    if (updateJWTToken(r.headers())) {
                        aResponse.setSuccess(response);
                    } else {
                        aResponse.setError(HTTPHelper.getErrorResponse(response));
                    }

                    return aResponse;
                } catch (ExpiredJwtException ex) {
                    handleExpiredJwtException(ex);
                } catch (Exception ex) {
                    ErrorLogger.log("Exception when executing request ( " + request.url() + " )");
                    ErrorLogger.logException(ex);
                    ex.printStackTrace();
                }
            }

            return new AuthenticationManagerResource().setError(new ErrorResponse());
        }
    }

    public HTTPHelperJWTToken getCurrentToken() {
        synchronized (refreshLock) {
            // Builds a new HTTPHelperJWTToken from the stored one, so callers never receive the
            // field itself; null means no token is stored.
            return currentToken == null ? null : new HTTPHelperJWTToken(currentToken);
        }
    }

    public void setCurrentToken(HTTPHelperJWTToken token) {
        synchronized (refreshLock) {
            currentToken = token;
        }
    }

    public void unauthorizeAccount() {
        // Afterwards getCurrentToken returns null until the next successful updateJWTToken.
        setCurrentToken(null);
    }

    /**
     * Returns true only when the header is present and verifies. A missing header or an expired
     * token returns false and leaves the previous token in place, while a null key or a
     * SecurityException clears the token.
     */
    public boolean updateJWTToken(Headers headers) {
        String tokenString = headers.get("Authorization");

        if (tokenString == null) {
            ErrorLogger.logException(new Exception("Server did not return an Authorization header on /users/signin but was a success"));
            return false;
        }

        // Remove the prefix from the authorization text "Bearer "
        tokenString = tokenString.substring(7);
        // Only SecurityException and ExpiredJwtException are caught here. A malformed token or a
        // header shorter than the seven-character prefix throws out of this method, and the
        // general catch in refreshJWTTokenSynchronous turns that into an error result.
        try {
            // The key is decoded again on every call; getKey returns null only when decoding or
            // key generation fails.
            PublicKey key = getKey("MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxwdnpbMnIPSKRN6x4/49zuY9SotFhBZumnhHsClhFIJ/Eqi5vdS4TvjBIvUIi5+EqNoJCqJyoGW0LY8X5tw+k0F5NsaGlAHT+BOLeJhMU0gQ5bcrmZ+slMeXHwyiLS71iy/ALINExGE+ZVBBmJPZFjRhbtZK+Sa3z7ohXK5qWAUhfN9AC/9Zr1eoRfOsanj6OJX7FRtm2J0kEXUVguZO2cbIlVshenxHy6opx74uc3NPmuxVHzf2Us80E2gpzqur5ZRsZCz2c+5kp8YJG+zV2PxrvWj8cVKh77bKpDS6ggPXwUMyYk+5zVjb59eaLVnylyKkP8GKByU0/rCQlD0I0XT/dbcfNxUE2VC9xb8y/QM9zcDFexIMWhCZlmopud96kdO4B6MK6kCeYjn761Q+dQLOqttc1O2lFtXrNtYdNlkHd55qnbes9C8iS+b/SfKysi+Cezwb2q8tw7NasE6xEB2m2ypKtogAXQIor0Sx7U0S5xiXhzaURDRF3N7GjXGGkdMfNHtSpXcxi86XVBfzD7mh63RKwOzIT4VSD8gV3gkWb4SklLzmjhVHJRMsbwPiph4ToseXZyEXVAQvXB/omtqMWLW/MFoQnXKJPNDVTjPn9AJSC6kHOgJI8PC3TEoZDVvyA5ndJU3lKwjqyzIWfjSiiNpmOPJBEfNwbFegO9kCAwEAAQ==");
            JwtParser builder = Jwts.parser();

            if (key == null) {
                setCurrentToken(null);
                return false;
            }

            // Set the signing key so the JWT string can be verified
            builder.setSigningKey(key);

            //
            // A security exception MAY occur if some other actor impersonating
            // the servers has signed this data.
            //
            Jws<Claims> jws = builder.parseClaimsJws(tokenString);

            Claims claims = jws.getBody();
            // The issue time is compared with the device clock on the main looper; verification
            // has already passed at this point.
            Date issuedAt = claims.getIssuedAt();
            long tokenTimeMs = issuedAt.getTime();
            checkClockDrift(tokenTimeMs);

            //
            // Finally set the claims. The claims are the JWT payload. Now this authentication
            // manager knows all the data about the user.
            //
            setCurrentToken(new HTTPHelperJWTToken(claims, tokenString));
            return true;
        } catch (SecurityException ex) {
            ErrorLogger.logException(ex);
            setCurrentToken(null);
            return false;
        } catch (ExpiredJwtException ex) {
            handleExpiredJwtException(ex);
        }

        return false;
    }

    /**
     * Decodes Base64 text as an X.509-encoded RSA public key. It returns null for null or
     * one-character input and for any decode or key error, and updateJWTToken handles null by
     * clearing the token.
     */
    public PublicKey getKey(String key) {
        if (key == null || key.length() <= 1) {
            return null;
        }

        try {
            byte[] byteKey = Base64.decode(key.getBytes(), Base64.DEFAULT);
            X509EncodedKeySpec x509publicKey = new X509EncodedKeySpec(byteKey);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            return kf.generatePublic(x509publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks a password by signing in with it synchronously on the calling thread, without storing
     * any token. Only the stored account's username is accepted, compared ignoring case. A null
     * account, another user, an unsuccessful response or an exception all give false.
     */
    public boolean isPasswordValid(Account account) {
        boolean passwordIsValid = false;

        if (account == null) {
            return passwordIsValid;
        }

        if (!TextUtils.isEmpty(account.getUsername()) && accountManager.getAccount() != null && account.getUsername().equalsIgnoreCase(accountManager.getAccount().getUsername())) {
            String key = Credentials.basic(account.getUsername().toLowerCase(Locale.ROOT), account.getHashPassword(), StandardCharsets.UTF_8);

            try {
                RestResponse serverResponse = authenticationService.signin(key).execute();

                if (serverResponse.isSuccessful()) {
                    // See if the server accepts this password
                    passwordIsValid = true;
                }
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }

        return passwordIsValid;
    }
}
