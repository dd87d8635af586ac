/*
 * Singleton screen-view event whose params carry screen_name SELECT_NUMBER_GROUP_V2 and type
 * ScreenView; its name is the inherited screen_view.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SelectNumberGroupScreenView extends ScreenViewEvent {
    @NotNull
    private static final String screenName = "SELECT_NUMBER_GROUP_V2";
    public static final SelectNumberGroupScreenView INSTANCE;

    @NotNull
    @Override
    public String getScreenName() {
        return screenName;
    }

    private SelectNumberGroupScreenView() {
    }

    static {
        // Built once at class initialization; every caller shares it.
        INSTANCE = new SelectNumberGroupScreenView();
    }
}
