/*
 * Gets a Google ID token through Credential Manager and returns the outcome as a Result instead of
 * throwing for expected failures. launchGoogleSignIn builds a fresh request, fetches a credential
 * and passes it to handleSignIn, which accepts only a Google ID token credential and extracts its
 * token. A user cancellation or a missing credential becomes an SsoException, any other error is
 * logged and wrapped, and a cancellation of any other type is rethrown.
 */
package com.alleren.base.landing.google

import android.content.Context
import auth.SsoError
import auth.SsoException
import com.alleren.base.core.util.UuidHashGenerator
import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import app.analytics4.ErrorLogger
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

class GoogleSignInLauncher {
    companion object {
        /**
         * Computed on every read, so each request gets a newly generated nonce instead of one
         * shared across sign-in attempts.
         */
        private val googleIdOption: GetSignInWithGoogleOption
            get() = GetSignInWithGoogleOption.Builder("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .setNonce(UuidHashGenerator.createRandomHash())
                .build()

        /**
         * Also rebuilt on every read, so it picks up a new googleIdOption each time.
         */
        private val googleSignRequest: GetCredentialRequest
            get() = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

        /**
         * Returns the ID token only for a CustomCredential of the Google ID token type; any other
         * credential falls through to a logged failure.
         */
        private fun handleSignIn(credential: Credential): Result<String> {
            if (credential is CustomCredential &&
                credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                return try {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    Result.success(googleIdTokenCredential.idToken)
                } catch (e: GoogleIdTokenParsingException) {
                    ErrorLogger.logException(e)
                    Result.failure(e)
                }
            }
            val error = Exception("Unexpected type of credential")
            ErrorLogger.logException(error)
            return Result.failure(error)
        }

        suspend fun launchGoogleSignIn(context: Context): Result<String> {
            // Read once so this attempt keeps a single request and nonce.
            val getCredRequest = googleSignRequest

            try {
                val credentialManager = CredentialManager.create(context)
                val result = credentialManager.getCredential(context, getCredRequest)
                return handleSignIn(result.credential)
            } catch (e: GetCredentialCancellationException) {
                // Only a user cancellation is turned into a result; other credential errors propagate
                return if (e.type == "android.credentials.GetCredentialException.TYPE_USER_CANCELED") {
                    Result.failure(SsoException(SsoError.Cancelled))
                } else {
                    // Because this is thrown from inside a catch clause, the later catch blocks of
                    // the same try do not intercept it, so it leaves the function.
                    throw e
                }
            } catch (e: NoCredentialException) {
                ErrorLogger.logException(e)
                // A missing credential gets its own SsoError, so the caller can tell it apart from
                // a cancellation.
                return Result.failure(SsoException(SsoError.NoProviderAvailable))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                return Result.failure(e)
            }
        }
    }
}
