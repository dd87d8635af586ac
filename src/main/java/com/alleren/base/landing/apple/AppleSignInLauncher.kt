/*
 * Starts the Apple sign-in activity through a result launcher that the caller registered. It then
 * turns the result that comes back into a Result holding either the authorization code or an
 * SsoException.
 */
package com.alleren.base.landing.apple

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import app.analytics4.ErrorLogger
import auth.SsoError
import auth.SsoException

class AppleSignInLauncher {
    companion object {
        /**
         * An authorization code equal to this text is read as the user cancelling, not as a code.
         */
        const val USER_CANCELLED = "undefined"

        fun launchAppleSignIn(context: Context, activityResultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, AppleSignInActivity::class.java)
            activityResultLauncher.launch(intent)
        }

        /**
         * RESULT_OK with a non-empty code is a success, and a missing or empty code becomes a
         * logged Apple SSO error. RESULT_CANCELED, which is also what an activity returns when it
         * finishes without setting a result, becomes Cancelled without logging. Any other code is
         * a generic error.
         */
        fun handleAppleSignInResult(result: ActivityResult): Result<String> = when (result.resultCode) {
            RESULT_OK -> {
                result.data?.getStringExtra(AppleSignInActivity.AUTHORIZATION_CODE)?.let {
                    if (it.isEmpty()) {
                        Result.failure<String>(SsoException(SsoError.AppleSsoError).also {
                            ErrorLogger.logException(it)
                        })
                    } else {
                        if (it == USER_CANCELLED) Result.failure<String>(SsoException(SsoError.Cancelled))
                        else Result.success(it)
                    }
                } ?: Result.failure<String>(SsoException(SsoError.AppleSsoError).apply {
                    ErrorLogger.logException(this)
                })
            }

            RESULT_CANCELED -> {
                Result.failure<String>(SsoException(SsoError.Cancelled))
            }

            else -> Result.failure<String>(SsoException(SsoError.GenericError))
        }
    }
}
