/*
 * Clears the app's Credential Manager credential state on a background coroutine, logging any
 * failure instead of passing it on.
 */
package com.alleren.base.landing.google

import android.content.Context
import android.util.Log
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import app.analytics4.ErrorLogger

class GoogleSignOut(private val context: Context, private val dispatchers: DispatchersProvider) {

    /**
     * Each call creates a new scope on the IO dispatcher. The returned Job lets the caller wait
     * for the clear or cancel it.
     */
    fun signOut(): Job = CoroutineScope(dispatchers.io()).launch {
        try {
            val credentialManager = CredentialManager.create(context)
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Exception) {
            Log.w(GOOGLE_SIGN_OUT, "Error clearing credential state: ${e.message}")
            ErrorLogger.logException(e)
        }
    }

    companion object {
        private const val GOOGLE_SIGN_OUT = "GoogleSignOut"
    }
}
