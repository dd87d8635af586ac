// A stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value

    /** Reads the value the way Firebase does: "1", "true", "t", "yes", "y", "on" are true. */
    fun asBoolean(): Boolean = when (value.trim().lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        "0", "false", "f", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
    }
}
