/*
 * Singleton custom event named ONBOARDING_INELIGIBLE_V2; getParams is inherited and returns only
 * the entry type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingIneligibleCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_INELIGIBLE_V2";
    public static final OnboardingIneligibleCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private OnboardingIneligibleCustomEvent() {
    }

    static {
        INSTANCE = new OnboardingIneligibleCustomEvent();
    }
}
