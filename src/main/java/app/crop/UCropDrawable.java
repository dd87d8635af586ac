/*
 * Groups int identifiers for drawable entries, such as icons, loaders and shapes. They are static
 * constants in an abstract class that callers read by field name.
 */
package app.crop;

public abstract class UCropDrawable {
    /**
     * Each field is a compile-time constant, so its value is copied into the classes that read it
     * at compile time.
     */
    public static final int ucrop_crop = 2131231677;
    public static final int ucrop_ic_angle = 2131231678;
    public static final int ucrop_ic_crop = 2131231679;
    public static final int ucrop_ic_crop_unselected = 2131231680;
    public static final int ucrop_ic_cross = 2131231681;
    public static final int ucrop_ic_done = 2131231682;
    public static final int ucrop_ic_next = 2131231683;
    public static final int ucrop_ic_reset = 2131231684;
    public static final int ucrop_ic_rotate = 2131231685;
    public static final int ucrop_ic_rotate_unselected = 2131231686;
    public static final int ucrop_ic_scale = 2131231687;
    public static final int ucrop_ic_scale_unselected = 2131231688;
    public static final int ucrop_rotate = 2131231689;
    public static final int ucrop_scale = 2131231690;
    public static final int ucrop_shadow_upside = 2131231691;
    public static final int ucrop_vector_ic_crop = 2131231692;
    public static final int ucrop_vector_loader = 2131231693;
    public static final int ucrop_vector_loader_animated = 2131231694;
    /**
     * Values rise by exactly one per field across all 19 entries, ending here.
     */
    public static final int ucrop_wrapper_controls_shape = 2131231695;
}
