/*
 * Holds int identifiers for layout entries, seven fields whose values rise by one in field order.
 */
package app.crop;

public abstract class UCropLayout {
    public static final int ucrop_activity_photobox = 2131624365;
    public static final int ucrop_aspect_ratio = 2131624366;
    public static final int ucrop_controls = 2131624367;
    public static final int ucrop_fragment_photobox = 2131624368;
    public static final int ucrop_layout_rotate_wheel = 2131624369;
    public static final int ucrop_layout_scale_wheel = 2131624370;
    public static final int ucrop_view = 2131624371;
}
