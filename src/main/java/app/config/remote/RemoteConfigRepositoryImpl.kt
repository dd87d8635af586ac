/*
 * Keeps a map of every FeatureFlag to its FeatureFlagConfig in a state flow, filled from Firebase
 * Remote Config. refresh fetches and activates once and publishes the map. It then keeps listening
 * to config updates, activating and republishing on each one. Every publish rebuilds the whole map
 * from getAll. Each flag's remote key is resolved through keyProvider, and a flag whose key has no
 * remote value falls back to its default. Fetch and activate errors are logged and swallowed, so
 * publishing still runs afterwards with whatever values are active.
 */
package app.config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.analytics3.DispatchersProvider
import app.featureflags.FeatureFlag
import app.featureflags.FeatureFlagConfig
import app.featureflags.RemoteConfigKeyProviderInterface
import app.featureflags.RemoteConfigRepository as RemoteConfigRepositoryInterface
import app.featureflags.defaultFor
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.analytics4.ErrorLogger
import com.google.firebase.remoteconfig.ConfigUpdate
import app.remoteconfig.configUpdates

class RemoteConfigRepositoryImpl(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val configUpdatesFlow: Flow<ConfigUpdate> = firebaseRemoteConfig.configUpdates(),
    private val keyProvider: RemoteConfigKeyProviderInterface,
    private val dispatchersProvider: DispatchersProvider,
) : RemoteConfigRepositoryInterface {

    /**
     * Starts with every flag at its default, so readers get a complete map before any fetch
     * finishes.
     */
    private val configurationsFlow: MutableStateFlow<Map<FeatureFlag, FeatureFlagConfig>> = MutableStateFlow(
        FeatureFlag.entries.associateWith { it.defaultFor() },
    )

    /**
     * Hands out the same flow that publishConfigurations writes, so collectors see every
     * republished map.
     */
    override fun getConfigurations(): MutableStateFlow<Map<FeatureFlag, FeatureFlagConfig>> = configurationsFlow

    private suspend fun activate() {
        try {
            // Failures are only logged; the last published map stays in use.
            firebaseRemoteConfig.activate().await()
        } catch (error: Exception) {
            ErrorLogger.logError(error)
        }
    }

    /**
     * Like activate, but fetches first; when the fetch fails, the error is logged and no new
     * values are activated.
     */
    private suspend fun fetchAndActivate() {
        try {
            firebaseRemoteConfig.fetchAndActivate().await()
        } catch (error: Exception) {
            ErrorLogger.logError(error)
        }
    }

    /**
     * For example, a flag whose key is absent from getAll gets defaultFor(), while a key whose
     * value is "true" gives FeatureFlagConfig(true) through asBoolean.
     */
    private fun buildConfigMap(
        entries: EnumEntries<FeatureFlag>,
    ): Map<FeatureFlag, FeatureFlagConfig> = buildMap {
        entries.forEach { key ->
            val firebaseKey = keyProvider.getKey(key)
            put(
                key,
                firebaseRemoteConfig.getAll()[firebaseKey]
                    ?.let { value -> FeatureFlagConfig(value.asBoolean()) }
                    ?: key.defaultFor(),
            )
        }
    }

    private fun publishConfigurations() {
        // The whole map is replaced at once, so collectors never see a mix of old and new values.
        configurationsFlow.value = buildConfigMap(FeatureFlag.entries)
    }

    // Fetches once, then re-activates and republishes on every config update
    override fun refresh() {
        // The scope is never cancelled here, so each call starts another collector that lives as
        // long as the process.
        CoroutineScope(dispatchersProvider.io()).launch {
            // Runs before collecting, so flags get remote values even if no update ever arrives.
            fetchAndActivate()
            publishConfigurations()
            // The update payload is ignored; every update activates and rebuilds the full map.
            configUpdatesFlow.collect {
                // Only activate is needed here, because an update signals values that are already
                // fetched.
                activate()
                publishConfigurations()
            }
        }
    }
}
