/*
 * Groups int identifiers for color entries as static constants. The class is abstract, so it is
 * not instantiated itself, and callers read the values directly by field name.
 */
package app.crop;

public abstract class UCropColor {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it. A changed number here does not reach code compiled earlier until that code is rebuilt.
     */
    public static final int ucrop_color_active_aspect_ratio = 2131100640;
    public static final int ucrop_color_active_controls_color = 2131100641;
    public static final int ucrop_color_black = 2131100642;
    public static final int ucrop_color_blaze_orange = 2131100643;
    public static final int ucrop_color_crop_background = 2131100644;
    public static final int ucrop_color_default_crop_frame = 2131100645;
    public static final int ucrop_color_default_crop_grid = 2131100646;
    public static final int ucrop_color_default_dimmed = 2131100647;
    public static final int ucrop_color_default_logo = 2131100648;
    public static final int ucrop_color_ebony_clay = 2131100649;
    public static final int ucrop_color_heather = 2131100650;
    public static final int ucrop_color_inactive_aspect_ratio = 2131100651;
    public static final int ucrop_color_inactive_controls_color = 2131100652;
    public static final int ucrop_color_progress_wheel_line = 2131100653;
    public static final int ucrop_color_toolbar = 2131100654;
    public static final int ucrop_color_toolbar_widget = 2131100655;
    public static final int ucrop_color_white = 2131100656;
    public static final int ucrop_color_widget = 2131100657;
    public static final int ucrop_color_widget_active = 2131100658;
    public static final int ucrop_color_widget_background = 2131100659;
    public static final int ucrop_color_widget_rotate_angle = 2131100660;
    public static final int ucrop_color_widget_rotate_mid_line = 2131100661;
    public static final int ucrop_color_widget_text = 2131100662;
    /**
     * Values rise by exactly one per field, from the first entry through this last one, 24 entries
     * in all.
     */
    public static final int ucrop_scale_text_view_selector = 2131100663;
}
