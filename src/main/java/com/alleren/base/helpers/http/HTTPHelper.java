/*
 * Sends HTTP requests through one of four OkHttp clients, one per authentication method, all built
 * in the constructor. The JWT client gets its own authenticator and header interceptor; the basic
 * and V3 clients get basic authenticators and share one Dispatcher. executeSynchronous picks the
 * client, adds a basic Authorization header where needed and runs the call on the calling thread;
 * the handler variant routes the result to success, error and finish callbacks and retries a 429
 * after a delay. Static helpers classify status codes and turn response bodies or error codes into
 * user-facing messages. HTTPResponse wraps an OkHttp or Retrofit response and caches its body
 * text.
 */
package com.alleren.base.helpers.http;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.AuthenticationManager;
import com.alleren.base.helpers.http.authenticators.BasicAuthenticator;
import com.alleren.base.helpers.http.authenticators.BasicV3Authenticator;
import com.alleren.base.helpers.http.authenticators.JWTAuthenticator;
import com.alleren.base.helpers.http.json.SimpleResponse;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.Account;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Credentials;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One shared instance means all callers use the same four clients and the same dispatcher.
 */
@Singleton
public class HTTPHelper {

    /**
     * Resolved once when the class loads, so AllerenApp's context must exist before HTTPHelper is
     * first touched.
     */
    private static final String ERROR_RESOURCE = AllerenApp.getContext().getString(R.string.error_resource_prefix);
    private static final String ERROR_REASON = AllerenApp.getContext().getString(R.string.error_reason_prefix);

    private static final String TAG = HTTPHelper.class.getName();

    public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");

    private HTTPHelperJWTToken currentToken;
    private AuthenticationManager authenticationManager;
    private AccountManager accountManager;
    private OkHttpClient jwtClient, basicClient, unauthenticatedClient, v3Client;

    /**
     * BASIC uses the lowercased username with the stored hash, and BASIC_V3 uses the plain
     * password; header() replaces any earlier Authorization, so re-applying to a reused builder is
     * harmless. Locale.ROOT keeps lowercasing independent of the device locale. account must be
     * non-null for these two methods, and other methods add nothing here.
     */
    private void applyAuthenticationMethod(AuthenticationMethod authenticationMethod, Request.Builder builder, Account account) {
        switch (authenticationMethod) {
            case BASIC:
                builder.header("Authorization", Credentials.basic(
                        account.getUsername().toLowerCase(Locale.ROOT),
                        account.getHashPassword(),
                        Charset.forName("UTF-8")));
                break;
            case BASIC_V3:
                builder.header("Authorization", Credentials.basic(
                        account.getUsername().toLowerCase(Locale.ROOT),
                        account.getPassword(),
                        Charset.forName("UTF-8")));
            default:
        }
    }

    public enum Method {
        GET, PUT, POST, DELETE
    }

    public enum AuthenticationMethod {
        UNAUTHENTICATED, BASIC, JWTTOKEN, BASIC_V3
    }

    /**
     * SuccessHandler
     * This abstract class is designed so that you override the onSuccess method inside of your
     * async task.
     */
    public
    abstract static class SuccessHandler {
        protected SyncRestHelper _grabURL;
        public abstract void onSuccess(HTTPResponse response);
    }

    @SuppressWarnings("EmptyMethod")
    public static class DefaultSuccessHandler extends HTTPHelper.SuccessHandler {
        public void onSuccess(HTTPHelper.HTTPResponse response) {
            // This was intentionally left blank.
        }
    }

    /**
     * ErrorHandler
     * This abstract class is designed so that you override the onError method inside of your
     * async task. An example would be displaying a Toast when the process gets an error.
     */
    public
    abstract static class ErrorHandler {
        protected SyncRestHelper _grabURL;

        public abstract void onError(HTTPHelper.HTTPResponse response);
    }

    @SuppressWarnings("EmptyMethod")
    public static class DefaultErrorHandler extends HTTPHelper.ErrorHandler {
        public void onError(HTTPHelper.HTTPResponse response) {
            // This was intentionally left blank.
        }
    }

    @SuppressWarnings("EmptyMethod")
    public static class InteruptableErrorHandler extends HTTPHelper.ErrorHandler {
        public void onError(HTTPHelper.HTTPResponse response) throws RuntimeException {
            // This was intentionally left blank.
        }
    }

    /**
     * FinishHandler
     * This interface is designed to be implemented in the onFinish method.
     */
    public
    interface FinishHandler {
        void onTaskFinish(boolean success, HTTPResponse response);
    }

    /**
     * True only for 500 to 599 inclusive, e.g. 503 is true and 499 is false; a null response or
     * one without an underlying OkHttp response gives false.
     */
    public static boolean isResponse500Block(HTTPResponse response) {
        //noinspection SimplifiableIfStatement
        if (response == null || response.getOkhttpResponse() == null) {
            return false;
        }
        return response.getOkhttpResponse().code() >= 500 && response.getOkhttpResponse().code() <= 599;
    }

    /**
     * Matches only 401, with the same null handling as isResponse500Block.
     */
    public static boolean isResponseAuthenticationError(HTTPResponse response) {
        //noinspection SimplifiableIfStatement
        if (response == null || response.getOkhttpResponse() == null) {
            return false;
        }
        return response.getOkhttpResponse().code() == 401;
    }

    /**
     * Matches 429; executeSynchronous uses it to decide on a retry.
     */
    private static boolean isResponseTooManyRequestsError(HTTPResponse response) {
        //noinspection SimplifiableIfStatement
        if (response == null || response.getOkhttpResponse() == null) {
            return false;
        }
        return response.getOkhttpResponse().code() == 429;
    }

    /**
     * Returns the "message" field of a JSON body, e.g. {"message":"Bad input"} gives "Bad input";
     * a body without that key, a body that fails to parse, or a null response or body gives
     * defaultMessage. Calling readBody twice is fine because the text is cached.
     */
    public static String getErrorMessageForResponse(HTTPResponse response, String defaultMessage) {
        if (response == null || response.readBody() == null) {
            return defaultMessage;
        } else {
            try {
                JSONObject jsonObject = JSON.parseObject(response.readBody());
                if (jsonObject.containsKey("message")) {
                    return jsonObject.getString("message");
                } else {
                    return defaultMessage;
                }
            } catch (Exception e) {
                LoggingHelper.logException(e);
                return defaultMessage;
            }
        }
    }

    @Inject
    public HTTPHelper(AccountManager accountManager, AuthenticationManager authenticationManager, OkHttpClient.Builder jwtClientBuilder, OkHttpClient.Builder basicClientBuilder, OkHttpClient.Builder unAuthenticatedBuilder, OkHttpClient.Builder v3HttpClientBuilder) {
        // One Dispatcher shared by the basic and V3 clients, configured for one request at a time
        // overall and per host; the JWT and unauthenticated clients keep whatever their builders
        // already had.
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        dispatcher.setMaxRequestsPerHost(1);
        // OkHttp asks an authenticator for a new request after a 401 challenge, so each
        // authenticated client has its own retry strategy.
        jwtClientBuilder.authenticator(new JWTAuthenticator(accountManager, authenticationManager));
        jwtClientBuilder.addInterceptor(new JWTHeaderInterceptor(accountManager, authenticationManager));
        basicClientBuilder.authenticator(new BasicAuthenticator());
        basicClientBuilder.dispatcher((dispatcher));
        v3HttpClientBuilder.authenticator(new BasicV3Authenticator());
        v3HttpClientBuilder.dispatcher(dispatcher);

        jwtClient = jwtClientBuilder.build();
        basicClient = basicClientBuilder.build();
        v3Client = v3HttpClientBuilder.build();
        unauthenticatedClient = unAuthenticatedBuilder.build();
        this.accountManager = accountManager;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Blocks the calling thread, so on Android it must not run on the main thread. The result is
     * non-null for any HTTP status, including 4xx and 5xx, and null only when the call threw; the
     * caller owns the response and its body.
     */
    public Response executeSynchronous(Request.Builder builder, AuthenticationMethod authenticationMethod) {
        OkHttpClient httpClient = getHTTPClient(authenticationMethod);
        // The account is fetched for every method but used only by BASIC and BASIC_V3; a failure
        // here happens outside the try and reaches the caller.
        applyAuthenticationMethod(authenticationMethod, builder, accountManager.getAccount());

        Response response = null;
        Request request = builder.build();
        try {

            response = httpClient.newCall(request).execute();
            LoggingHelper.logHttpResponse(response);

        } catch (Exception e) {
            Log.e(TAG, "Exception when executing request ( " + request.url() + " )", e);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Does nothing when there is no account, and then no handler is called at all. The 429 retry
     * re-enters here, so each attempt reads the current account again.
     */
    public void executeSynchronous(Request.Builder builder, AuthenticationMethod authenticationMethod, SuccessHandler successHandler, ErrorHandler errorHandler, FinishHandler finishHandler) {

        final Account account = accountManager.getAccount();

        if (account != null) {
            executeSynchronous(account, builder, authenticationMethod, successHandler, errorHandler, finishHandler);
        }
    }

    public void executeSynchronous(Account account, Request.Builder builder, AuthenticationMethod authenticationMethod, SuccessHandler successHandler, ErrorHandler errorHandler, FinishHandler finishHandler) {
        OkHttpClient httpClient = getHTTPClient(authenticationMethod);
        applyAuthenticationMethod(authenticationMethod, builder, account);

        HTTPResponse response = null;
        Request request = builder.build();
        try {
            Response rawResponse = httpClient.newCall(request).execute();
            LoggingHelper.logHttpResponse(rawResponse);

            response = new HTTPResponse(rawResponse);

            boolean success;
            // Exactly one branch runs: success handler, a delayed retry, or error handler; the
            // finish handler runs only for a completed, non-retried attempt.
            if (response.getOkhttpResponse().isSuccessful()) {
                success = true;
                if (successHandler != null) {
                    successHandler.onSuccess(response);
                }

            } else if (isResponseTooManyRequestsError(response)) {
                // Retry the whole request after a short delay
                final Request.Builder finalBuilder = builder;
                final AuthenticationMethod finalAuthenticationMethod = authenticationMethod;
                final SuccessHandler finalSuccessHandler = successHandler;
                final ErrorHandler finalErrorHandler = errorHandler;
                final FinishHandler finalFinishHandler = finishHandler;

                // new Handler() binds to the calling thread's Looper, so the retry runs on that
                // thread one second (1000 ms) later; on a thread without a Looper the constructor
                // throws and the catch below reports an error. Each further 429 schedules another
                // attempt the same way.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        executeSynchronous(finalBuilder, finalAuthenticationMethod, finalSuccessHandler, finalErrorHandler, finalFinishHandler);
                    }
                }, 1000);

                return;

            } else {
                success = false;
                if (errorHandler != null) {
                    errorHandler.onError(response);
                }
            }


            if (finishHandler != null) {
                finishHandler.onTaskFinish(success, response);
            }

        } catch (Exception e) {
            // response is still null if the call itself threw, but non-null if a handler threw, in
            // which case the error handler may run after the success handler and finish receives
            // false.
            Log.e(TAG, "Exception when executing request ( " + request.url() + " )", e);
            e.printStackTrace();
            if (errorHandler != null) {
                errorHandler.onError(response);
            }
            if (finishHandler != null) {
                finishHandler.onTaskFinish(false, response);
            }
        }
    }

    /**
     * UNAUTHENTICATED falls to the default and uses the client without an authenticator.
     */
    private OkHttpClient getHTTPClient(AuthenticationMethod authenticationMethod) {
        OkHttpClient httpClient;
        switch (authenticationMethod) {
            case BASIC:
                httpClient = basicClient;
                break;
            case BASIC_V3:
                httpClient = v3Client;
                break;
            case JWTTOKEN:
                httpClient = jwtClient;
                break;
            default:
                httpClient = unauthenticatedClient;
        }
        return httpClient;
    }


    /**
     * Always uses the unauthenticated client and adds no Authorization header; the call runs on an
     * AsyncTask worker and the callbacks run on the main thread.
     */
    private void executeValidationCall(final Request.Builder requestBuilder, final SuccessHandler successHandler, final ErrorHandler errorHandler, final FinishHandler finishHandler) {
        AsyncTask<Void, Void, HTTPResponse> task = new AsyncTask<Void, Void, HTTPResponse>() {
            @Override
            protected HTTPResponse doInBackground(Void... params) {
                Response response;
                HTTPResponse httpResponse;
                Request request = requestBuilder.build();
                try {

                    response = unauthenticatedClient.newCall(request).execute();
                    LoggingHelper.logHttpResponse(response);
                    httpResponse = new HTTPResponse(response);
                } catch (Exception e) {
                    Log.e(TAG, "Exception when executing request ( " + request.url() + " )", e);
                    e.printStackTrace();
                    httpResponse = null;
                }

                return httpResponse;
            }

            @Override
            protected void onPostExecute(HTTPResponse response) {
                // A null httpResponse means the call threw; successHandler and errorHandler are
                // called without null checks, so both must be supplied.
                boolean success = response != null && response.getOkhttpResponse().isSuccessful();
                if (success) {
                    successHandler.onSuccess(response);
                } else {
                    errorHandler.onError(response);
                }

                if (finishHandler != null) {
                    finishHandler.onTaskFinish(success, response);
                }
            }
        };

        task.execute();
    }

    /**
     * Uses the application context; Toast.makeText needs a thread with a Looper, normally the main
     * thread.
     */
    public static void showErrorMessageToast(HTTPResponse response) {
        Toast.makeText(AllerenApp.getContext(), getErrorMessage(response), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses the body as a SimpleResponse; any failure, including a null response or a body that
     * isn't JSON, returns the generic errorMessage string.
     */
    public static String getErrorMessage(HTTPResponse response) {
        try {
            SimpleResponse simpleResponse = JSON.parseObject(response.readBody(), new TypeReference<SimpleResponse>() {
            });
            return simpleResponse.getLocalizedErrorMesage();
        } catch (Exception e) {
            return AllerenApp.getContext().getString(R.string.errorMessage);
        }
    }

    /**
     * A success flag always yields the fallback message, and a success that still carries a code
     * is logged as an IllegalStateException. The first three characters of errorCode select a
     * resource string and the rest select a reason format; for a code such as "abc42", the format
     * named ERROR_REASON + "42" is filled with the string named ERROR_RESOURCE + "abc".
     */
    public static String getLocalizedErrorMessage(boolean success, @Nullable String errorCode, @Nullable String fallbackMessage) {

        if (success) {
            if (!TextUtils.isEmpty(errorCode)) {
                LoggingHelper.logException(new IllegalStateException("can't be success and have error code: " + errorCode));
            }
            return getFallbackErrorMessage(fallbackMessage);
        }

        if (TextUtils.isEmpty(errorCode)) {
            return getFallbackErrorMessage(fallbackMessage);
        }

        String localizedMessage;
        // Codes shorter than three characters, missing resources and null or bad format strings
        // all throw here, and each catch logs the error and returns the fallback.
        try {
            localizedMessage = String.format(ViewUtil.getStringResourceByName(ERROR_REASON + errorCode.substring(3)),
                    ViewUtil.getStringResourceByName(ERROR_RESOURCE + errorCode.substring(0, 3)));
        } catch (Resources.NotFoundException e) {
            LoggingHelper.logException(e);
            return getFallbackErrorMessage(fallbackMessage);
        } catch (NullPointerException e) {
            LoggingHelper.logException(e);
            return getFallbackErrorMessage(fallbackMessage);
        } catch (Exception e) {
            LoggingHelper.logException(e);
            return getFallbackErrorMessage(fallbackMessage);
        }

        // An empty localized result is also replaced by the fallback.
        return TextUtils.isEmpty(localizedMessage) ? getFallbackErrorMessage(fallbackMessage) : localizedMessage;
    }

    /**
     * A null or empty fallback gives the generic errorMessage resource.
     */
    private static String getFallbackErrorMessage(String fallbackMessage) {
        return TextUtils.isEmpty(fallbackMessage) ? AllerenApp.getContext().getString(R.string.errorMessage) : fallbackMessage;
    }

    /**
     * Holds exactly one of the two responses, depending on the constructor used; body caches the
     * text because a response body stream can be read only once.
     */
    public final static class HTTPResponse {
        private Response okhttpResponse;
        private retrofit2.Response<ResponseBody> retrofitResponse;
        private String body;

        public HTTPResponse(Response response) {
            this.okhttpResponse = response;
        }

        public HTTPResponse(retrofit2.Response<ResponseBody> retrofitResponse) {
            this.retrofitResponse = retrofitResponse;
        }

        /**
         * Prefers the OkHttp response and otherwise unwraps the Retrofit one through raw(); null
         * only if neither is set.
         */
        public Response getOkhttpResponse() {
            if (okhttpResponse != null) {
                return okhttpResponse;
            } else if (retrofitResponse != null) {
                return retrofitResponse.raw();
            }
            return null;
        }

        /**
         * Returns the cached text after the first successful read. A Retrofit response is read
         * from body() when it succeeded and from errorBody() otherwise; read failures are logged
         * and give null.
         */
        public String readBody() {
            if (body != null) {
                return body;
            }
            try {
                if (okhttpResponse != null) {
                    body = okhttpResponse.body().string();
                } else if (retrofitResponse != null) {
                    if (retrofitResponse.isSuccessful()) {
                        body = retrofitResponse.body().string();
                    } else {
                        body = retrofitResponse.errorBody().string();
                    }
                }
            } catch (IOException | IllegalStateException e) {
                LoggingHelper.logException(e);
                body = null;
            }
            return body;
        }

        /**
         * Returns the cached text without reading, so it stays null until readBody has succeeded.
         */
        public String getBody() {
            return body;
        }
    }

}
