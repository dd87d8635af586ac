/*
 * Singleton screen-view event reporting screen_name CHOOSE_FEATURED_PACKAGES_V2; its event name is
 * the shared screen_view from the base class.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ChooseFeaturedPackagesScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "CHOOSE_FEATURED_PACKAGES_V2";
    public static final ChooseFeaturedPackagesScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    /**
     * Private constructor; callers use INSTANCE.
     */
    private ChooseFeaturedPackagesScreenView() {
    }

    static {
        INSTANCE = new ChooseFeaturedPackagesScreenView();
    }
}
