/*
 * Returns every response unchanged. When the status equals HTTPHelper's 412 constant, it passes
 * that code to the version checker in a coroutine on the IO dispatcher.
 */
package com.alleren.base.repository.http

import com.alleren.base.core.app.AppVersionChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Response

class VersionDeprecatedInterceptor(
    private val appUpdateUseCase: AppVersionChecker,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // The launch does not block, so the caller receives the response before awaitResult
        // finishes.
        CoroutineScope(Dispatchers.IO).launch {
            if (response.code == HTTPHelper.HTTP_ERROR_RESPONSE_412) {
                appUpdateUseCase.awaitResult(
                    input = response.code
                )
            }
        }
        return response
    }
}
