// A stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

fun interface ConfigUpdateListenerRegistration {
    fun remove()
}
