/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name SELECT_REGION_V2,
 * and getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SelectRegionScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "SELECT_REGION_V2";
    public static final SelectRegionScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private SelectRegionScreenView() {
    }

    static {
        // Created once during class initialization and shared by all callers.
        INSTANCE = new SelectRegionScreenView();
    }
}
