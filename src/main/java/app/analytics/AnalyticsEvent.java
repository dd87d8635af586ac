package app.analytics;

import java.util.Map;

/**
 * Every tracked event supplies a name and a map of extra parameters.
 */
public interface AnalyticsEvent {
    public abstract String getName();

    public abstract Map getParams();
}
