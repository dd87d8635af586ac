// A stand-in for Firebase Remote Config's FirebaseRemoteConfigException (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

open class FirebaseRemoteConfigException(message: String, cause: Throwable? = null) : Exception(message, cause)
