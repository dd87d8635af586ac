/*
 * Singleton screen-view event whose params report screen_name CHANGE_BILLING_CYCLE beside the
 * inherited type ScreenView, under the shared name screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class ChangeBillingCycleScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "CHANGE_BILLING_CYCLE";
    public static final ChangeBillingCycleScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    /**
     * Private, so INSTANCE stays the only object.
     */
    private ChangeBillingCycleScreenView() {
    }

    static {
        INSTANCE = new ChangeBillingCycleScreenView();
    }
}
