/*
 * OkHttp interceptor that encodes the user name and password into one Basic credential when built,
 * then sets it as the Authorization header on each request, replacing any existing value.
 */
package com.velvato.maelstrom

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds an HTTP basic Authorization header with the configured user name and password to every
 * request sent to Maelstrom.
 */
class BasicAuthInterceptor(username: String, password: String) : Interceptor {
    private val credentials = Credentials.basic(username, password)

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build())
}
