/*
 * Singleton screen-view event for screen_name CHOOSE_ALL_PACKAGES_V2; the base class turns this
 * name into params with type ScreenView.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ChooseAllPackagesScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "CHOOSE_ALL_PACKAGES_V2";
    public static final ChooseAllPackagesScreenView INSTANCE;

    /**
     * Read by the base buildParams on every getParams call.
     */
    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private ChooseAllPackagesScreenView() {
    }

    static {
        INSTANCE = new ChooseAllPackagesScreenView();
    }
}
