package com.alleren.base.landing.google

import android.content.Context
import auth.SsoError
import auth.SsoException
import com.alleren.base.core.util.UuidHashGenerator
import l6.h0_2
import l6.j0_2
import l6.m_2
import l6.o_2
import app.analytics4.ErrorLogger
import m6.q
import ui.c_2
import ui.d_2
import ui.e_2

class GoogleSignInLauncher {
    companion object {
        /**
         * Built on every access, so each sign-in request gets a fresh random hash from
         * UuidHashGenerator rather than reusing one value.
         */
        private val googleIdOption: c_2
            get() = c_2.a_2("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .b(UuidHashGenerator.createRandomHash())
                .a()

        private val googleSignRequest: j0_2
            get() = j0_2.a_2()
                .a(googleIdOption)
                .b()

        private fun handleSignIn(credential: m_2): Result<String> {
            // Only a custom credential tagged as a Google ID token is parsed; any other credential
            // kind becomes a logged failure.
            if (credential is h0_2 &&
                credential.b() == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
            ) {
                return try {
                    val googleIdTokenCredential = d_2.m.a(credential.a())
                    Result.success(googleIdTokenCredential.c())
                } catch (e: e_2) {
                    ErrorLogger.log(e)
                    Result.failure(e)
                }
            }
            val error = Exception("Unexpected type of credential")
            ErrorLogger.log(error)
            return Result.failure(error)
        }

        suspend fun launchGoogleSignIn(context: Context): Result<String> {
            val getCredRequest = googleSignRequest

            try {
                val credentialManager = o_2.a.a(context)
                val result = credentialManager.b(context, getCredRequest)
                return handleSignIn(result.a())
            } catch (e: m6.m_2) {
                // Only a user cancellation is turned into a result; other credential errors propagate
                return if (e.a() == "android.credentials.GetCredentialException.TYPE_USER_CANCELED") {
                    Result.failure(SsoException(SsoError.Cancelled))
                } else {
                    throw e
                }
            } catch (e: q) {
                ErrorLogger.log(e)
                return Result.failure(SsoException(SsoError.NoProviderAvailable))
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return Result.failure(e)
            }
        }
    }
}
