/*
 * Collects static helpers that classify HTTP responses by status code and turn error bodies into
 * messages or ErrorResponse objects, plus the HTTPResponse wrapper they read from. HTTPResponse
 * holds either an OkHttp or a Retrofit response and caches the body text on the first readBody
 * call. That lets several helpers inspect the same response even though a body stream can be
 * consumed only once. Messages come from a "message" field in the JSON body, from string resources
 * looked up by a server error code, or from the generic errorMessage string when anything fails.
 */
package com.alleren.base.repository.http;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.Toast;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.http.entities.ErrorResponse;
import com.alleren.base.repository.http.json.SimpleResponse;
import com.alleren.release.R;


import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.analytics4.ErrorLogger;

public class HTTPHelper {

    private static final String      TAG              = HTTPHelper.class.getName();
    public static final  MediaType   JSON             = MediaType.parse("application/json; charset=utf-8");
    public static final  String      ERROR_CODE       = "errorCode";
    /**
     * Both prefixes are resolved from app resources when the class is initialized, so the
     * application context must exist before any helper here is first used.
     */
    private static final String      ERROR_REASON     = AllerenApp.getContext().getString(R.string.error_reason_prefix);
    private static final String      ERROR_RESOURCE   = AllerenApp.getContext().getString(R.string.error_resource_prefix);
    public static final  int         HTTP_BAD_REQUEST = 400;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_ERROR_RESPONSE_412 = 412;
    public static final  int     HTTP_TOO_MANY_REQUESTS       = 429;

    /**
     * Parses the body with fastjson into SimpleResponse. A null body, bad JSON or a null parse
     * result all throw inside the try and end in the generic message.
     */
    public static String getErrorMessage(HTTPResponse httpResponse) {
        try {
            SimpleResponse simpleResponse = com.alibaba.fastjson.JSON.parseObject(httpResponse.readBody(), new TypeReference<SimpleResponse>() {
            });
            return simpleResponse.getLocalizedErrorMesage();
        } catch (Exception e) {
            // fall through to the generic message
        }

        return AllerenApp.getContext().getString(R.string.errorMessage);
    }

    /**
     * Returns the body's top-level "message" string when present. A null response, unreadable
     * body, missing key or parse failure all yield fallbackMessage, and only parse failures are
     * logged.
     */
    public static String getErrorMessageForResponse(HTTPResponse httpResponse, String fallbackMessage) {
        if (httpResponse == null || httpResponse.readBody() == null) {
            return fallbackMessage;
        }

        try {
            JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(httpResponse.readBody());
            if (jsonObject.containsKey("message")) {
                return jsonObject.getString("message");
            } else {
                return fallbackMessage;
            }
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        return fallbackMessage;
    }

    public static boolean isResponse500Block(HTTPResponse httpResponse) {
        // The bounds are inclusive, so any status from 500 through 599 counts.
        boolean response500 =
                httpResponse != null && httpResponse.getOkhttpResponse() != null
                        && httpResponse.getOkhttpResponse().code() >= 500
                        && httpResponse.getOkhttpResponse().code() <= 599;
        return response500;
    }


    public static boolean isResponseAuthenticationError(HTTPResponse httpResponse) {
        boolean authError =
                httpResponse != null && httpResponse.getOkhttpResponse() != null
                        && httpResponse.getOkhttpResponse().code() == HTTP_UNAUTHORIZED;
        return authError;
    }

    public static boolean isVersionDeprecatedError(HTTPResponse httpResponse) {
        boolean versionDeprecated =
                httpResponse != null && httpResponse.getOkhttpResponse() != null
                        && httpResponse.getOkhttpResponse().code() == HTTP_ERROR_RESPONSE_412;
        return versionDeprecated;
    }

    /**
     * A variant for callers holding only a boxed status code. Null counts as not deprecated
     * instead of failing on unboxing.
     */
    public static boolean isVersionDeprecatedError(Integer code) {
        boolean versionDeprecated = false;

        if (code == null) {
            versionDeprecated = false;
        } else {
            versionDeprecated = code == HTTP_ERROR_RESPONSE_412;
        }

        return versionDeprecated;
    }
    private static boolean isResponseTooManyRequestsError(HTTPResponse httpResponse) {
        boolean authError =
                httpResponse != null && httpResponse.getOkhttpResponse() != null
                        && httpResponse.getOkhttpResponse().code() == HTTP_TOO_MANY_REQUESTS;
        return authError;
    }

    public static void showErrorMessageToast(HTTPResponse httpResponse) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(AllerenApp.getContext(), getErrorMessage(httpResponse), Toast.LENGTH_SHORT).show();
    }

    /**
     * When success is true, the result is always the fallback text, and a non-empty error code
     * alongside it is only logged. For a failure with a code, the reason key is ERROR_REASON plus
     * the code from index 2 onward, and the resource key is ERROR_RESOURCE plus the code's first
     * three characters. The reason string is then used as a format pattern filled with the
     * resource string. For example, code AB123 looks up the suffixes 123 and AB1.
     */
    public static String getLocalizedErrorMessage(boolean success, String errorCode, String fallbackMessage) {
        String localizedErrorMessage = null;

        if (success) {
            if (TextUtils.isEmpty(errorCode)) {
                localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
            } else {
                ErrorLogger.logError(new IllegalStateException("can't be success and have error code: " + errorCode));
                localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
            }
        } else {
            if (TextUtils.isEmpty(errorCode)) {
                localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
            } else {
                try {
                    // A code shorter than three characters makes substring throw, and the catches
                    // below turn that into the fallback message.
                    String errorReason = ERROR_REASON + errorCode.substring(2);
                    String errorReasonResource = ERROR_RESOURCE + errorCode.substring(0, 3);
                    String localizedErrorReason = ViewUtils.getStringByName(errorReason);
                    String localizedErrorReasonResource = ViewUtils.getStringByName(errorReasonResource);

                    // If the reason lookup returns null, String.format throws a
                    // NullPointerException, which is caught below.
                    String errorMessage = String.format(localizedErrorReason, localizedErrorReasonResource);

                    if (TextUtils.isEmpty(errorMessage)) {
                        localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
                    } else {
                        localizedErrorMessage = errorMessage;
                    }

                } catch (Resources.NotFoundException e) {
                    ErrorLogger.logError(e);
                    localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
                } catch (NullPointerException e) {
                    ErrorLogger.logError(e);
                    localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                    localizedErrorMessage = getFallbackErrorMessage(fallbackMessage);
                }
            }
        }

        return localizedErrorMessage;
    }

    /**
     * Null or empty fallback text is replaced by the generic errorMessage resource.
     */
    private static String getFallbackErrorMessage(String fallbackMessage) {
        if (TextUtils.isEmpty(fallbackMessage)) {
            return AllerenApp.getContext().getString(R.string.errorMessage);
        } else {
            return fallbackMessage;
        }
    }

    /**
     * Never returns null: a null body, JSON that Gson rejects, or a null parse result all produce
     * an empty ErrorResponse. Syntax errors are logged at Info severity.
     */
    public static ErrorResponse getErrorResponse(String body) {
        Gson gson = new Gson();
        ErrorResponse errorResponse;
        try {
            errorResponse = body != null ? gson.fromJson(body, ErrorResponse.class) : null;
        } catch (JsonSyntaxException jse) {
            errorResponse = null;
            ErrorLogger.logErrorWithSeverity(jse, ExceptionEventBuilder.Severity.Info);
        }
        return errorResponse != null ? errorResponse : new ErrorResponse();
    }


    /**
     * string() consumes the stream, so this ResponseBody cannot be read again afterwards; use the
     * HTTPResponse overload when other code still needs the body. An IOException is only printed,
     * and an empty ErrorResponse is returned.
     */
    public static ErrorResponse getErrorResponse(ResponseBody responseBody) {
        ErrorResponse errorResponse = null;
        try {
            errorResponse = responseBody != null ? getErrorResponse(responseBody.string()) : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return errorResponse != null ? errorResponse : new ErrorResponse();
    }


    /**
     * Goes through readBody, so it reuses a body already cached by earlier helpers and leaves the
     * text available to later ones.
     */
    public static ErrorResponse getErrorResponse(HTTPResponse httpResponse) {
        ErrorResponse errorResponse = httpResponse != null ? getErrorResponse(httpResponse.readBody()) : null;
        return errorResponse != null ? errorResponse : new ErrorResponse();
    }


    /**
     * Each constructor sets only one of the two responses; the other stays null, and the accessors
     * check okhttpResponse first.
     */
    public static final class HTTPResponse {
        private Response   okhttpResponse;
        private String     body;
        private retrofit2.Response<ResponseBody> retrofitResponse;

        public HTTPResponse(retrofit2.Response<ResponseBody> retrofitResponse) {
            this.retrofitResponse = retrofitResponse;
        }

        public HTTPResponse(Response okhttpResponse) {
            this.okhttpResponse = okhttpResponse;
        }

        /**
         * Returns only the cached text without reading the stream, so it stays null until readBody
         * has succeeded once.
         */
        public String getBody() {
            return body;
        }

        public Response getOkhttpResponse() {
            if (okhttpResponse != null) {
                return okhttpResponse;
            }

            if (retrofitResponse != null) {
                return retrofitResponse.raw();
            }

            return null;
        }

        /**
         * Reads the body once and caches it; for Retrofit it takes the success body or, for a
         * non-2xx status, the error body. On an IOException or IllegalStateException the error is
         * logged and null is returned. Null is not cached, so the next call tries to read again.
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
            } catch (IOException| IllegalStateException e) {
                ErrorLogger.logError(e);
                body = null;
            }
            return body;
        }
    }
}
