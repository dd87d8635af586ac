/*
 * Singleton screen-view event whose params carry screen_name EMAIL_VERIFICATION and type
 * ScreenView; its name is the inherited screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class EmailVerificationScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "EMAIL_VERIFICATION";
    public static final EmailVerificationScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private EmailVerificationScreenView() {
    }

    static {
        // Built once at class initialization; every caller shares it.
        INSTANCE = new EmailVerificationScreenView();
    }
}
