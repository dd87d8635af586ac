/*
 * Fixed int ids for six dimension names, read statically; the class is abstract, so it cannot be
 * instantiated itself.
 */
package app.resources3;

public abstract class DimenResources {
    public static final int bottomMargin = 2131165277;
    public static final int constraintWidthMax = 2131165350;
    public static final int pi2_navigation_bar_icon_size = 2131166127;
    public static final int pi2_navigation_bar_padding = 2131166128;
    public static final int spinnerBorder = 2131166182;
    public static final int startEndMargin = 2131166190;
}
