/*
 * Singleton click event named ONBOARDING_SIGNUP_V2; its params, inherited from ClickEvent, are
 * only type=ClickEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingSignupClickEvent extends ClickEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_SIGNUP_V2";
    public static final OnboardingSignupClickEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    private OnboardingSignupClickEvent() {
    }

    static {
        // Built once at class initialization; every caller shares it.
        INSTANCE = new OnboardingSignupClickEvent();
    }
}
