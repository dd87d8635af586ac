/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name EMAIL_SIGNUP_V2,
 * and getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class EmailSignupScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "EMAIL_SIGNUP_V2";
    public static final EmailSignupScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    /**
     * Private, so no second instance can be made.
     */
    private EmailSignupScreenView() {
    }

    static {
        INSTANCE = new EmailSignupScreenView();
    }
}
