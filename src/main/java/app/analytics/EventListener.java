/*
 * Callback that receives each AnalyticsEvent through onEvent, whatever its kind.
 */
package app.analytics;

public interface EventListener {
    public abstract void onEvent(AnalyticsEvent event);
}
