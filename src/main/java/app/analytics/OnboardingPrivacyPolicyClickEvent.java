/*
 * Singleton click event named ONBOARDING_PRIVACY_POLICY_V2; its params, inherited from ClickEvent,
 * are only type=ClickEvent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingPrivacyPolicyClickEvent extends ClickEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_PRIVACY_POLICY_V2";
    public static final OnboardingPrivacyPolicyClickEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    /**
     * Private constructor, so the event is reached only through INSTANCE.
     */
    private OnboardingPrivacyPolicyClickEvent() {
    }

    static {
        INSTANCE = new OnboardingPrivacyPolicyClickEvent();
    }
}
