package network.result

/**
 * Both payloads are untyped, so callers must cast data or error themselves.
 */
sealed class Result {
    data class Success(val data: Any?) : Result()
    data class Failure(val error: Any?) : Result()
}
