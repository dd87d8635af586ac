/*
 * Holds int identifiers for colors as static fields of an abstract class with no instance members,
 * so callers read them through the class name. Fields given a value on their declaration line are
 * compile-time constants, which the Java compiler copies into each class that reads them. The rest
 * are blank finals that get their values in the static block at the end, so the first read of one
 * from another class initializes this class at run time. Across the shown fields, values rise as
 * the names sort: colorAccent is 0x7f06005a and colorActionDefault is 0x7f06005b.
 */
package app.chat.res;

/** Color resources for `@color` */
public abstract class ColorResources {
    /**
     * Because 0x7f060065 is set here, the compiler inlines it into the classes that read
     * colorPrimary. If the value changes, those classes keep the old number until they are
     * recompiled.
     */
    public static final int colorPrimary = 0x7f060065;
    public static final int colorPrimaryVariant = 0x7f060066;
    /**
     * Not a constant expression, since the value comes from the static block. Other classes read
     * it from this class at run time instead of inlining it, and it cannot serve as a switch case
     * label or an annotation value.
     */
    public static final int colorAccent;
    public static final int colorActionDefault = 0x7f06005b;
    public static final int colorNotify;
    public static final int colorOnActionBackground = 0x7f060062;
    public static final int colorError = 0x7f06005e;
    public static final int colorLabel = 0x7f060060;
    public static final int colorSuccess = 0x7f060068;
    public static final int colorToolbarIntermediary = 0x7f060069;
    public static final int colorBackground = 0x7f06005c;
    public static final int colorElevated = 0x7f06005d;
    public static final int colorFocus;
    public static final int colorOnBackground = 0x7f060063;
    public static final int colorOnDanger = 0x7f060064;

    public static final int default_color_background;
    public static final int default_color_on_action_background;
    public static final int default_color_on_background;

    public static final int zuia_color_black;
    public static final int zuia_color_black_12p = 0x7f060485;
    public static final int zuia_color_black_38p;
    public static final int zuia_color_black_4p = 0x7f060487;
    public static final int zuia_color_black_60p = 0x7f060488;
    public static final int zuia_color_black_65p = 0x7f060489;
    public static final int zuia_color_blue_dark = 0x7f06048a;
    public static final int zuia_color_bottom_sheet_action_text = 0x7f06048b;
    public static final int zuia_color_bottom_sheet_background = 0x7f06048c;
    public static final int zuia_color_bottom_sheet_error_text = 0x7f06048d;
    public static final int zuia_color_gray_500 = 0x7f06048e;
    public static final int zuia_color_gray_light = 0x7f06048f;
    public static final int zuia_color_green = 0x7f060490;
    public static final int zuia_color_green_dark = 0x7f060491;
    public static final int zuia_color_green_medium_dark = 0x7f060492;
    public static final int zuia_color_html_code_block_text_dark = 0x7f060493;
    public static final int zuia_color_html_code_block_text_light = 0x7f060494;
    public static final int zuia_color_red = 0x7f060495;
    public static final int zuia_color_red_65p = 0x7f060496;
    public static final int zuia_color_toolbar_intermediary_dark = 0x7f060497;
    public static final int zuia_color_toolbar_intermediary_light = 0x7f060498;
    public static final int zuia_color_transparent;
    public static final int zuia_color_white;
    public static final int zuia_color_white_92p = 0x7f06049b;
    public static final int zuia_color_white_medium = 0x7f06049c;
    public static final int zuia_skeleton_loader_dark = 0x7f06049d;
    public static final int zuia_skeleton_loader_light = 0x7f06049e;

    public static final int zuia_arrow_back = 0x7f060483;
    public static final int zma_color_notify_light = 0x7f060415;

    /**
     * Its value, 0x7f060414, is one below zma_color_notify_light's 0x7f060415, which matches the
     * name order of dark before light.
     */
    public static final int zma_color_notify_dark = 0x7f060414;
    public static final int zma_color_gray = 0x7f06040a;
    public static final int zma_color_shadow = 0x7f060420;

    public static final int zma_color_on_danger_dark = 0x7f060419;
    public static final int zma_color_on_danger_light = 0x7f06041a;

    static {
        // Each blank final above is assigned exactly once here, and the compiler rejects the class
        // if one is missed or assigned twice. No line reads another field, so the order of these
        // assignments does not change any result.
        colorAccent = 0x7f06005a;
        colorFocus = 0x7f06005f;
        colorNotify = 0x7f060061;
        default_color_background = 0x7f0600aa;
        default_color_on_action_background = 0x7f0600ab;
        default_color_on_background = 0x7f0600ac;
        zuia_color_black = 0x7f060484;
        zuia_color_black_38p = 0x7f060486;
        zuia_color_transparent = 0x7f060499;
        zuia_color_white = 0x7f06049a;
    }
}
