/*
 * Singleton click event named SELECT_NUMBER_SEARCH_V2; its params, inherited from ClickEvent, are
 * only type=ClickEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SelectNumberSearchClickEvent extends ClickEvent {
    @NotNull
    private static final String eventName = "SELECT_NUMBER_SEARCH_V2";
    public static final SelectNumberSearchClickEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private constructor, so the event is reached only through INSTANCE.
     */
    private SelectNumberSearchClickEvent() {
    }

    static {
        INSTANCE = new SelectNumberSearchClickEvent();
    }
}
