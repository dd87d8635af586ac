/*
 * Singleton screen-view event; getParams gives type ScreenView and screen_name ONBOARDING_V2, and
 * getName returns screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "ONBOARDING_V2";
    public static final OnboardingScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private OnboardingScreenView() {
    }

    static {
        // Created once during class initialization.
        INSTANCE = new OnboardingScreenView();
    }
}
