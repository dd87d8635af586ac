package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Custom events carry only type=CustomEvent; subclasses supply the event name.
 */
public abstract class CustomEvent implements AnalyticsEvent {
    protected final Map buildParams() {
        return MapsKt.mapOf(TuplesKt.to("type", "CustomEvent"));
    }

    @Override
    public Map getParams() {
        return this.buildParams();
    }
}
