/*
 * Fixed int ids for view and tag names, read statically. Every value here is above 2131427000, far
 * above the 268435456 base where IdSequenceFactory starts handing out ids.
 */
package app.resources3;

public abstract class IdResources {
    public static final int bottom_sheet = 2131427609;

    /**
     * content_container and content_scroll_view are adjacent values, as are nav_bar_back_button
     * and nav_bar_cancel_button.
     */
    public static final int content_container = 2131427955;

    public static final int content_scroll_view = 2131427956;

    public static final int footer_container = 2131428201;

    public static final int image_view = 2131428372;

    public static final int lottie_view = 2131428535;

    public static final int nav_bar_back_button = 2131428670;

    public static final int nav_bar_cancel_button = 2131428671;

    public static final int navigation_bar = 2131428676;

    public static final int pi2_back_press_handler = 2131428829;

    public static final int pi2_back_stack_screen_runner = 2131428830;

    public static final int pi2_dummy_package_resource = 2131428834;

    public static final int progress_bar = 2131428887;

    public static final int text_changed_listener = 2131429311;

    public static final int tint_screen = 2131429340;

    public static final int ui_spinner_item_selected_listener = 2131429466;

}
