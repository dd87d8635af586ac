// A stand-in for androidx.credentials' CredentialManager entry: the library is served, but its providers (Google Play
// services' account sheet, Android's credential service) can't be had here, and its framework path waits for an
// answer that never comes. Here getCredential finds no credential, as on a device with no Google account; it never
// signs anyone in. It stands in for the jar's interface of the same name (sources come before the jar).
package androidx.credentials

import android.content.Context
import androidx.credentials.exceptions.NoCredentialException

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    suspend fun clearCredentialState(request: ClearCredentialStateRequest)

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            // Always throws NoCredentialException and asks no provider, unlike
            // androidx.credentials, whose providers can return a credential.
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
                throw NoCredentialException("No credentials available")

            override suspend fun clearCredentialState(request: ClearCredentialStateRequest) = Unit
        }
    }
}
