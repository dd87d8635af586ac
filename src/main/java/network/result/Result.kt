package network.result

/**
 * The outcome of a call: Success carries the data, Failure the error of type [E] (an ApiError or
 * a failure type of the caller's own).
 */
sealed class Result<out T, out E> {
    data class Success<out T>(val data: T) : Result<T, Nothing>()
    data class Failure<out E>(val error: E) : Result<Nothing, E>()
}
