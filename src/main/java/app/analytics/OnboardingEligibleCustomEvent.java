/*
 * Singleton custom event named ONBOARDING_ELIGIBLE_V2; getParams is inherited and returns only the
 * entry type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingEligibleCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_ELIGIBLE_V2";
    public static final OnboardingEligibleCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private OnboardingEligibleCustomEvent() {
    }

    static {
        INSTANCE = new OnboardingEligibleCustomEvent();
    }
}
