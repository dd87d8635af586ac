/*
 * Groups int identifiers for text entries, such as labels, menu titles and error messages, as
 * compile-time constants.
 */
package app.crop;

public abstract class UCropString {
    public static final int ucrop_crop = 2132084537;
    public static final int ucrop_error_input_data_is_absent = 2132084538;
    public static final int ucrop_label_edit_photo = 2132084539;
    public static final int ucrop_label_original = 2132084540;
    public static final int ucrop_menu_crop = 2132084541;
    public static final int ucrop_mutate_exception_hint = 2132084542;
    public static final int ucrop_rotate = 2132084543;
    public static final int ucrop_scale = 2132084544;
}
