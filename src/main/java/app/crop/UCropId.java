/*
 * Groups int identifiers for view elements such as the toolbar, crop image views, wheels, state
 * tabs and control wrappers. They are static constants in an abstract class, and callers read each
 * one by field name.
 */
package app.crop;

public abstract class UCropId {
    /**
     * Fields are compile-time constants, so Java copies their values into reading classes, and a
     * changed number needs those classes recompiled.
     */
    public static final int controls_shadow = 2131427968;
    public static final int controls_wrapper = 2131427969;
    public static final int image_view_crop = 2131428374;
    public static final int image_view_logo = 2131428375;
    public static final int image_view_state_aspect_ratio = 2131428376;
    public static final int image_view_state_rotate = 2131428377;
    public static final int image_view_state_scale = 2131428378;
    /**
     * Values rise in field order but with gaps. For example, layout_aspect_ratio sits 94 above
     * image_view_state_scale, while runs such as the three state_ entries step by one.
     */
    public static final int layout_aspect_ratio = 2131428472;
    public static final int layout_rotate_wheel = 2131428476;
    public static final int layout_scale_wheel = 2131428477;
    public static final int menu_crop = 2131428603;
    public static final int menu_loader = 2131428608;
    public static final int rotate_scroll_wheel = 2131429048;
    public static final int scale_scroll_wheel = 2131429079;
    public static final int state_aspect_ratio = 2131429241;
    public static final int state_rotate = 2131429242;
    public static final int state_scale = 2131429243;
    public static final int text_view_crop = 2131429318;
    public static final int text_view_rotate = 2131429319;
    public static final int text_view_scale = 2131429320;
    public static final int toolbar = 2131429353;
    public static final int toolbar_title = 2131429354;
    public static final int ucrop = 2131429463;
    public static final int ucrop_frame = 2131429464;
    public static final int ucrop_photobox = 2131429465;
    public static final int view_overlay = 2131429509;
    public static final int wrapper_controls = 2131429547;
    public static final int wrapper_reset_rotate = 2131429548;
    public static final int wrapper_rotate_by_angle = 2131429549;
    public static final int wrapper_states = 2131429550;
}
