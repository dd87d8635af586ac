/*
 * Singleton screen-view event; getParams yields type ScreenView and screen_name
 * CHANGE_PASSWORD_V2, while getName stays screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ChangePasswordScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "CHANGE_PASSWORD_V2";
    public static final ChangePasswordScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private ChangePasswordScreenView() {
    }

    static {
        // Runs once at class initialization and creates the single shared instance.
        INSTANCE = new ChangePasswordScreenView();
    }
}
