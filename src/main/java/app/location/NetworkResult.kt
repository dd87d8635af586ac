package app.location

/**
 * Result hierarchy typed as Exception, covering a network failure, a server status code and an
 * empty response.
 */
sealed class NetworkResult : Exception() {
    data class NetworkFailure(private val error: Throwable) : NetworkResult()
    data class ServerError(private val statusCode: Int) : NetworkResult()
    object Empty : NetworkResult()
}
