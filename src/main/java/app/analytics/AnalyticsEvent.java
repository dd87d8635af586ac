/*
 * Sealed event contract: only ClickEvent, CustomEvent and ScreenViewEvent implement it.
 */
package app.analytics;

import java.util.Map;

public sealed interface AnalyticsEvent permits ClickEvent, CustomEvent, ScreenViewEvent {
    public abstract String getName();

    public abstract Map<String, Object> getParams();
}
