package com.alleren.base.core.app

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Tracks whether an [Activity] or [Fragment] has recently been recreated due to a
 * configuration change.
 *
 * This can be useful for any components that want to handle data loading differently if the
 * component is a newly created component, versus a re-created component.
 *
 */
class ConfigChangeRecreationDetector(
        lifecycle: Lifecycle,
        recreated: Boolean,
        private val isChangingConfigurations: () -> Boolean,
) {

    companion object {
        private const val RECREATION_DETECTOR_STATE_KEY = "config_change_recreation_detector"

        /**
         * Creates a [ConfigChangeRecreationDetector] to track [activity]
         */
        @JvmStatic
        fun forActivity(activity: ComponentActivity): ConfigChangeRecreationDetector {
            // Reads isChangingConfigurations only when the lambda runs, at pause time.
            return create(activity) { isActivityChangingConfigurations(activity) }
        }

        /**
         * Creates a [ConfigChangeRecreationDetector] to track [fragment]
         */
        @JvmStatic
        fun forFragment(fragment: Fragment): ConfigChangeRecreationDetector {
            return create(fragment) { isFragmentChangingConfigurations(fragment) }
        }

        /**
         * Attaches new [ConfigChangeRecreationDetector] to the lifecycle of [owner]
         */
        fun create(
            owner: SavedStateRegistryOwner,
            isChangingConfigurations: () -> Boolean
        ): ConfigChangeRecreationDetector {
            // Reading the saved bundle before registering the provider gets the value saved by the
            // previous instance.
            val savedStateRegistry = owner.savedStateRegistry
            val bundle = savedStateRegistry.consumeRestoredStateForKey(RECREATION_DETECTOR_STATE_KEY)
            // No saved bundle, as on a first launch or after process death with no state, means
            // not recreated.
            val wasRecreated = bundle?.getBoolean(RECREATION_DETECTOR_STATE_KEY) ?: false
            val listener = ConfigChangeRecreationDetector(
                    owner.lifecycle,
                    wasRecreated,
                    isChangingConfigurations)
            // The provider saves changingConfigurations from the last pause, so a new instance is
            // recreated only if that pause was for a configuration change.
            savedStateRegistry.registerSavedStateProvider(RECREATION_DETECTOR_STATE_KEY) { saveState(listener) }
            return listener
        }

        private fun isActivityChangingConfigurations(activity: ComponentActivity): Boolean {
            return activity.isChangingConfigurations
        }

        private fun isFragmentChangingConfigurations(fragment: Fragment): Boolean {
            // A fragment with no activity reports false, so its next instance is treated as new.
            return fragment.activity?.isChangingConfigurations ?: false
        }

        private fun saveState(listener: ConfigChangeRecreationDetector): Bundle {
            return bundleOf(RECREATION_DETECTOR_STATE_KEY to listener.changingConfigurations)
        }
    }

    /**
     * Whether the activity was changing configurations when the component was last paused.
     */
    var changingConfigurations = false
        private set

    /**
     * Was the activity/fragment recently recreated?
     *
     * Note: This is reset to `false` once the component is paused.
     */
    var isRecreated = recreated
        private set

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                // Captured on pause because isChangingConfigurations is only meaningful while the
                // activity is going away.
                changingConfigurations = isChangingConfigurations.invoke()
                // Recreation counts only up to the first pause; later resumes of the same instance
                // count as ordinary.
                isRecreated = false
            }
        })
    }
}
