/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name FORGOT_PASSWORD_V2,
 * and getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ForgotPasswordScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "FORGOT_PASSWORD_V2";
    public static final ForgotPasswordScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private ForgotPasswordScreenView() {
    }

    static {
        // Created once during class initialization and shared by all callers.
        INSTANCE = new ForgotPasswordScreenView();
    }
}
