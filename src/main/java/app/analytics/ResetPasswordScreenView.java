/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name RESET_PASSWORD_V2,
 * and getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ResetPasswordScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "RESET_PASSWORD_V2";
    public static final ResetPasswordScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private ResetPasswordScreenView() {
    }

    static {
        // Created once during class initialization and shared by all callers.
        INSTANCE = new ResetPasswordScreenView();
    }
}
