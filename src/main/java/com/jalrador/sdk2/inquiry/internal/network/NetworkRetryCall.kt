/*
 * Runs one attempt of a network call as a suspend (Int) -> Boolean, taking the retry count and
 * returning whether to try again. It matches the call type that UpdateInquirySessionCall and
 * VerifyDeviceIntegrityCall provide. After each attempt, errorRef holds the latest failure, or
 * null once a response passes.
 */
package com.jalrador.sdk2.inquiry.internal.network

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.toErrorInfo
import i40.z_2
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay

/**
 * Runs one attempt of [call] and returns whether it should be retried; the last error is kept in [errorRef].
 */
internal class NetworkRetryCall(
    private val call: suspend () -> z_2<*>,
    private val errorRef: AtomicReference<InternalErrorInfo.NetworkErrorInfo?>
) : suspend (Int) -> Boolean {
    override suspend fun invoke(retryCount: Int): Boolean {
        // Attempt 0 runs at once; attempts 1 and later wait 1000 ms first.
        if (retryCount > 0) {
            delay(1_000)
        }

        val response = try {
            call.invoke()
        } catch (e: IOException) {
            // An IOException yields code 0 with the exception message and is always retried.
            errorRef.set(InternalErrorInfo.NetworkErrorInfo(0, e.message, true))
            return true
        }

        if (!response.g()) {
            val errorInfo = response.toErrorInfo()
            errorRef.set(errorInfo)
            // A failed response is retried only if its converted error info is recoverable.
            return errorInfo.isRecoverable
        }

        // Clearing the reference keeps an earlier attempt's failure from outliving a later
        // success.
        errorRef.set(null)

        return false
    }
}
