/*
 * Turns Remote Config's update listener into a Flow. Each collection registers its own listener
 * and emits every ConfigUpdate it receives. The listener is unregistered when collection stops.
 */
package app.remoteconfig

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun FirebaseRemoteConfig.configUpdates(): Flow<ConfigUpdate> = callbackFlow {
    val listenerRegistration = addOnConfigUpdateListener(object : ConfigUpdateListener {
        override fun onError(error: FirebaseRemoteConfigException) {
            // A listener error cancels the producer scope with the exception as its cause, which
            // ends the flow.
            cancel(
                "Error listening for config updates.",
                error
            )
        }

        override fun onUpdate(configUpdate: ConfigUpdate) {
            schedule { trySendBlocking(configUpdate) }
        }
    })
    // Keeps the producer open until the collector cancels, then removes the registration.
    awaitClose { listenerRegistration.remove() }
}
