/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name SELECT_NUMBER_V2,
 * and getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SelectNumberScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "SELECT_NUMBER_V2";
    public static final SelectNumberScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private SelectNumberScreenView() {
    }

    static {
        // Created once during class initialization and shared by all callers.
        INSTANCE = new SelectNumberScreenView();
    }
}
