/*
 * Callers suspend until sign-in finishes, then read success or failure from the Result.
 */
package app.callbacks2

/** Runs a conversion (e.g. a sign-in flow) and gives its result: the value on success, the failure otherwise. */
interface Converter {
    suspend fun launchGoogleSignIn(): Result<String>
}
