/*
 * Fixed int ids for six layout names, read statically; the class is abstract, so it cannot be
 * instantiated itself.
 */
package app.resources3;

public abstract class LayoutResources {
    public static final int pi2_generic_ui_step_bottom_sheet = 2131624261;

    public static final int pi2_generic_ui_step_screen = 2131624262;

    public static final int pi2_navigation_bar = 2131624279;

    public static final int pi2_ui_button_with_loading_indicator = 2131624295;

    public static final int pi2_ui_image_lottie = 2131624302;

    public static final int pi2_ui_image_view = 2131624303;


}
