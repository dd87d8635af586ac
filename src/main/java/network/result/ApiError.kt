/*
 * Classifies failed API calls as server, I/O, no-connection, timeout, invalid-response or unknown
 * errors. Any of them can be turned into error view data with a caller-supplied action.
 */
package network.result

import app.error.ErrorViewData
import app.error.ErrorViewDataFactory

sealed class ApiError {
    /**
     * code and message only read back the constructor values.
     */
    data class ServerError(val errorCode: String, val errorMessage: String?) : ApiError() {
        val code: String get() = errorCode
        val message: String? get() = errorMessage
    }

    data class IoError(val throwable: Throwable) : ApiError()

    data object NoInternetError : ApiError()

    data object TimeoutError : ApiError()

    data class InvalidResponseError(val errorMessage: String?) : ApiError()

    data class UnknownError(val throwable: Throwable) : ApiError()

    /**
     * NoInternetError maps to genericErrorData; every other case maps to networkErrorData.
     */
    fun toErrorState(action: () -> Unit): ErrorViewData = when (this) {
        is NoInternetError -> ErrorViewDataFactory.genericErrorData(action)
        else -> ErrorViewDataFactory.networkErrorData(action)
    }
}
