/*
 * Singleton custom event named ONBOARDING_SKIPPED_V2; getParams is inherited and returns only the
 * entry type=CustomEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingSkippedCustomEvent extends CustomEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_SKIPPED_V2";
    public static final OnboardingSkippedCustomEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private OnboardingSkippedCustomEvent() {
    }

    static {
        INSTANCE = new OnboardingSkippedCustomEvent();
    }
}
