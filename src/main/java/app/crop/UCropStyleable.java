/*
 * Pairs int arrays of attribute identifiers with int index constants that pick positions within
 * those arrays. Each group of index constants shares its array's name as a prefix.
 */
package app.crop;

public abstract class UCropStyleable {
    /**
     * Index constants 0 to 2 point into this three-element array. For example,
     * ucrop_AspectRatioTextView_ucrop_artv_ratio_x is 1 and selects the second value, 2130970184.
     */
    public static final int[] ucrop_AspectRatioTextView = {2130970183, 2130970184, 2130970185};
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
    public static final int[] ucrop_UCropView = {
            2130970186,
            2130970187,
            2130970188,
            2130970189,
            2130970190,
            2130970191,
            2130970192,
            2130970193,
            2130970194,
            2130970195,
            2130970196,
            2130970197,
            2130970198   };
    /**
     * These thirteen indices run from 0 to 12, one per element of ucrop_UCropView, so reordering
     * the array shifts which identifier each index reaches.
     */
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 3;
    public static final int ucrop_UCropView_ucrop_frame_color = 4;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;
    public static final int ucrop_UCropView_ucrop_grid_color = 6;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 7;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 8;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;
    public static final int ucrop_UCropView_ucrop_show_frame = 10;
    public static final int ucrop_UCropView_ucrop_show_grid = 11;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;
}
