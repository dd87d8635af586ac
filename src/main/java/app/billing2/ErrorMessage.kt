/*
 * Turns an API error into user-facing text, where every error kind except a server error maps to a
 * fixed string resource.
 */
package app.billing2

import app.callbacks2.Formatter2
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.release.R
import network.result.ApiError

fun ApiError.toErrorMessage(stringProvider: Formatter2): String {
    return when (this) {
        is ApiError.NoInternetError -> stringProvider.format(R.string.errorNoInternetConnection)
        is ApiError.TimeoutError -> stringProvider.format(R.string.errorMessage)
        is ApiError.IoError -> stringProvider.format(R.string.errorMessage)
        is ApiError.InvalidResponseError -> stringProvider.format(R.string.errorMessage)
        is ApiError.ServerError -> {
            // Server errors take a localized message built by HTTPHelper from the response's own
            // code and message, and the string provider is not used on this branch.
            HTTPHelper.getLocalizedErrorMessage(false, code, message)
        }
        is ApiError.UnknownError -> stringProvider.format(R.string.errorMessage)
    }
}
