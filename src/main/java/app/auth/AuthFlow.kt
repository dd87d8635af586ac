package app.auth

/**
 * A bot check that yields a token for a sign-up or log-in request.
 */
interface AuthFlow {
    suspend fun authenticate(mode: AuthMode): Result<String>

    /** Prepares the check in the background; authenticate fails until it is ready. */
    fun prepare()
}
