/*
 * Sends each analytics event to Firebase Analytics, picking the name and Bundle by event kind:
 * screen views go out as "screen_view" with the screen name added, while clicks and custom events
 * use their own name. Parameters become typed Bundle entries, and null values are skipped.
 */
package com.alleren.base.core.util

import app.analytics.AnalyticsEvent
import app.analytics.ClickEvent
import app.analytics.CustomEvent
import app.analytics.EventListener
import app.analytics.ScreenViewEvent
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import javax.inject.Singleton

/** Forwards app analytics events to Firebase Analytics via [FirebaseAnalytics.logEvent]. */
@Singleton
class FirebaseAnalyticsTracker @Inject constructor(
    private val firebaseAnalytics: FirebaseAnalytics,
) : EventListener {

    // Booleans and values of other types are sent as strings.
    private fun Map<String, Any?>.toBundle(): Bundle = Bundle().also { b ->
        for ((k, v) in this) {
            when (v) {
                is String -> b.putString(k, v)
                is Int -> b.putInt(k, v)
                is Long -> b.putLong(k, v)
                is Double -> b.putDouble(k, v)
                is Float -> b.putFloat(k, v)
                is Boolean -> b.putString(k, v.toString())
                null -> Unit
                else -> b.putString(k, v.toString())
            }
        }
    }

    override fun onEvent(event: AnalyticsEvent) {
        // The when has no else branch, so it compiles only while it covers every subtype of
        // AnalyticsEvent.
        val (name, bundle) = when (event) {
            is ScreenViewEvent -> "screen_view" to Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screenName)
                // putAll runs after the screen name is set, so a parameter with the same key
                // replaces it.
                putAll(event.params.toBundle())
            }
            is ClickEvent -> event.name to event.params.toBundle()
            is CustomEvent -> event.name to event.params.toBundle()
        }
        firebaseAnalytics.logEvent(name, bundle)
    }
}
