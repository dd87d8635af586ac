/*
 * Sends each analytics event to Braze as a custom event named after the event, with its parameter
 * map turned into Braze properties.
 */
package com.alleren.base.core.util

import app.analytics.AnalyticsEvent
import app.analytics.EventListener
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import javax.inject.Inject
import javax.inject.Singleton

/** Forwards app analytics events to Braze via [Braze.logCustomEvent]. */
@Singleton
class BrazeAnalyticsTracker @Inject constructor(
    private val braze: Braze,
) : EventListener {

    /**
     * Long and Float become Double, other types go through toString, and null entries are dropped,
     * so {"count" to 3L, "tag" to null} yields only count = 3.0.
     */
    private fun Map<String, Any?>.toBrazeProperties(): BrazeProperties = BrazeProperties().also {
        for ((k, v) in this) {
            when (v) {
                is String -> it.addProperty(k, v)
                is Int -> it.addProperty(k, v)
                is Long -> it.addProperty(k, v.toDouble())
                is Double -> it.addProperty(k, v)
                is Float -> it.addProperty(k, v.toDouble())
                is Boolean -> it.addProperty(k, v)
                null -> Unit
                else -> it.addProperty(k, v.toString())
            }
        }
    }

    override fun onEvent(event: AnalyticsEvent) {
        braze.logCustomEvent(event.name, event.params.toBrazeProperties())
    }
}
