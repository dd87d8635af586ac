/*
 * Singleton click event named ONBOARDING_LOGIN_V2; its params, inherited from ClickEvent, are only
 * type=ClickEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingLoginClickEvent extends ClickEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_LOGIN_V2";
    public static final OnboardingLoginClickEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    private OnboardingLoginClickEvent() {
    }

    static {
        // Built once at class initialization; every caller shares it.
        INSTANCE = new OnboardingLoginClickEvent();
    }
}
