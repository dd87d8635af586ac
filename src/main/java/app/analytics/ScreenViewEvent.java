/*
 * Base for screen views: every subclass reports the same name, screen_view, and differs only in
 * the screen_name param it supplies.
 */
package app.analytics;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract non-sealed class ScreenViewEvent implements AnalyticsEvent {
    @Override
    public String getName() {
        return "screen_view";
    };

    public abstract String getScreenName();

    // Example: for screen EMAIL_LOGIN_V2 this yields {type=ScreenView,
    // screen_name=EMAIL_LOGIN_V2}, rebuilt on each call.
    protected final Map<String, Object> buildParams() {
        return MapsKt.mapOf(TuplesKt.to("type", "ScreenView"), TuplesKt.to("screen_name", this.getScreenName()));
    }

    @Override
    public Map<String, Object> getParams() {
        return this.buildParams();
    }
}
