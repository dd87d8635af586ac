// A stand-in for Firebase Remote Config's ConfigUpdate (see FirebaseRemoteConfig.kt).
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
