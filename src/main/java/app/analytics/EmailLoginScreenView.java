/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name EMAIL_LOGIN_V2, and
 * getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class EmailLoginScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "EMAIL_LOGIN_V2";
    public static final EmailLoginScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private EmailLoginScreenView() {
    }

    static {
        // Created once during class initialization and shared by all callers.
        INSTANCE = new EmailLoginScreenView();
    }
}
