/*
 * Holds a single int identifier for the crop activity menu entry.
 */
package app.crop;

public abstract class UCropMenu {
    public static final int ucrop_menu_activity = 2131755009;
}
