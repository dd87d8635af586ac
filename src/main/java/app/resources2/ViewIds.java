/*
 * Int identifiers for views, one per name, held as compile-time constants so each value is copied
 * into the code that uses it.
 */
package app.resources2;

public abstract class ViewIds {
    /**
     * Names run alphabetically and their values rise with them; for example, add_button 2131427473
     * sits below animation_container 2131427506.
     */
    public static final int add_button = 2131427473;
    public static final int animation_container = 2131427506;
    public static final int body = 2131427594;
    public static final int bottom_guideline = 2131427607;
    public static final int card_view = 2131427759;
    public static final int content_container = 2131427955;
    public static final int disclaimer = 2131428057;
    public static final int filename_view = 2131428161;
    public static final int image_view = 2131428372;
    /**
     * Exactly one above image_view, 2131428373 versus 2131428372; the two are still distinct
     * identifiers.
     */
    public static final int image_view_container = 2131428373;
    public static final int left_guideline = 2131428485;
    public static final int loading_animation = 2131428518;
    public static final int navigation_bar = 2131428676;
    public static final int pending_animation = 2131428806;
    public static final int remove_button = 2131428936;
    public static final int review_item_list = 2131429032;
    public static final int right_guideline = 2131429037;
    public static final int submit_button = 2131429253;
    public static final int title = 2131429342;
}
