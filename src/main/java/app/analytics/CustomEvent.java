/*
 * Base for custom events: subclasses supply getName, and getParams always returns the single entry
 * type=CustomEvent, built anew on each call.
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract non-sealed class CustomEvent implements AnalyticsEvent {
    protected final Map<String, Object> buildParams() {
        return MapsKt.mapOf(TuplesKt.to("type", "CustomEvent"));
    }

    @Override
    public Map<String, Object> getParams() {
        return this.buildParams();
    }
}
