/*
 * Singleton click event named ONBOARDING_TOGGLE_BOTTOM_SHEET_V2; its params, inherited from
 * ClickEvent, are only type=ClickEvent, however often it is sent.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class OnboardingToggleBottomSheetClickEvent extends ClickEvent {
    @NotNull
    private static final String eventName = "ONBOARDING_TOGGLE_BOTTOM_SHEET_V2";
    public static final OnboardingToggleBottomSheetClickEvent INSTANCE;

    @NotNull
    @Override
    public String getName() {
        return eventName;
    }

    private OnboardingToggleBottomSheetClickEvent() {
    }

    static {
        // Built once at class initialization; every caller shares it.
        INSTANCE = new OnboardingToggleBottomSheetClickEvent();
    }
}
