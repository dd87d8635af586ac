// A stand-in for Firebase Remote Config (firebase-config is not served). There is no remote
// configuration service here: it holds no fetched values, so every flag keeps the app's default,
// and it never announces an update. Only a test's own call (setFetchedForTest) stands for a value fetched from the
// console, which the app's next fetchAndActivate makes active.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor() {
    private val executor = Executors.newSingleThreadExecutor()
    private val fetched = mutableMapOf<String, FirebaseRemoteConfigValue>()
    private val active = mutableMapOf<String, FirebaseRemoteConfigValue>()

    /** Makes the last fetched values active; true when that changed the active values. */
    @Synchronized
    fun activate(): Task<Boolean> {
        val changed = active != fetched
        active.clear()
        active.putAll(fetched)
        return Tasks.forResult(changed)
    }

    /** Nothing can be fetched here, so this only activates what is already held. */
    fun fetchAndActivate(): Task<Boolean> = activate()

    /**
     * Returns only activated test values; the library's getAll also includes the in-app defaults.
     */
    @Synchronized
    fun getAll(): Map<String, FirebaseRemoteConfigValue> = HashMap(active)

    /** Test hook: the next fetch brings this value. */
    @Synchronized
    fun setFetchedForTest(key: String, value: String) {
        fetched[key] = FirebaseRemoteConfigValue(value)
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration =
        ConfigUpdateListenerRegistration { }

    fun schedule(runnable: Runnable) {
        executor.execute(runnable)
    }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
