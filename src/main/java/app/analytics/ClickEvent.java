/*
 * Base for click events: subclasses give only the name, and params always hold the single entry
 * type=ClickEvent, built anew on each call.
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract non-sealed class ClickEvent implements AnalyticsEvent {
    protected final Map<String, Object> buildParams() {
        return MapsKt.mapOf(TuplesKt.to("type", "ClickEvent"));
    }

    @Override
    public Map<String, Object> getParams() {
        return this.buildParams();
    }
}
