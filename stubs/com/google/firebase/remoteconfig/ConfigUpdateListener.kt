// A stand-in for Firebase Remote Config's ConfigUpdateListener (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
