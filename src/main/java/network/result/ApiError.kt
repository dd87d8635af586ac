package network.result

import app.error.ErrorViewData
import app.error.ErrorViewDataFactory

sealed class ApiError {
    data class Server(val code: String, val message: String) : ApiError()

    data class IO(val throwable: Throwable) : ApiError()

    data object NoInternet : ApiError()

    data object Timeout : ApiError()

    data class InvalidApiResponse(val reason: String?) : ApiError()

    data class Unknown(val throwable: Throwable) : ApiError()

    /**
     * NoInternet maps to genericErrorData; every other case maps to networkErrorData.
     */
    fun toErrorState(action: () -> Unit): ErrorViewData = when (this) {
        is NoInternet -> ErrorViewDataFactory.genericErrorData(action)
        else -> ErrorViewDataFactory.networkErrorData(action)
    }
}
