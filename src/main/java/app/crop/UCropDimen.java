/*
 * Groups int identifiers for dimension entries, such as stroke widths, sizes, margins, heights and
 * text sizes. They are static constants in an abstract class that is not instantiated itself.
 */
package app.crop;

public abstract class UCropDimen {
    /**
     * Like every field here, this is a compile-time constant that Java copies into reading
     * classes, so changes need those classes recompiled.
     */
    public static final int ucrop_default_crop_frame_stoke_width = 2131166208;
    public static final int ucrop_default_crop_grid_stoke_width = 2131166209;
    public static final int ucrop_default_crop_logo_size = 2131166210;
    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166211;
    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131166212;
    public static final int ucrop_default_crop_rect_min_size = 2131166213;
    public static final int ucrop_height_crop_aspect_ratio_text = 2131166214;
    public static final int ucrop_height_divider_shadow = 2131166215;
    public static final int ucrop_height_horizontal_wheel_progress_line = 2131166216;
    public static final int ucrop_height_wrapper_controls = 2131166217;
    public static final int ucrop_height_wrapper_states = 2131166218;
    public static final int ucrop_margin_horizontal_wheel_progress_line = 2131166219;
    public static final int ucrop_margin_top_controls_text = 2131166220;
    public static final int ucrop_margin_top_widget_text = 2131166221;
    public static final int ucrop_padding_crop_frame = 2131166222;
    public static final int ucrop_progress_size = 2131166223;
    public static final int ucrop_size_dot_scale_text_view = 2131166224;
    public static final int ucrop_size_wrapper_rotate_button = 2131166225;
    public static final int ucrop_text_size_controls_text = 2131166226;
    public static final int ucrop_text_size_widget_text = 2131166227;
    public static final int ucrop_width_horizontal_wheel_progress_line = 2131166228;
    /**
     * Values rise by exactly one per field across all 22 entries, ending with this one.
     */
    public static final int ucrop_width_middle_wheel_progress_line = 2131166229;
}
