/*
 * An OkHttp interceptor that logs each request's URL, connection and headers at verbose level,
 * then passes the request on unchanged. It then logs the response code, URL, elapsed time and
 * headers.
 */
package com.alleren.base.repository.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        Log.v(TAG, String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        // The nanoTime difference divided by 1e6 gives milliseconds; for example, 12,345,678 ns
        // prints as 12.3ms.
        Log.v(TAG, String.format("Received response %d for %s in %.1fms%n%s", response.code(),
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        return response;
    }
}
