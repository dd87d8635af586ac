/*
 * Fixed int ids for five color names, read statically; the class is abstract, so it cannot be
 * instantiated itself.
 */
package app.resources3;

public abstract class ColorResources {
    public static final int blackScreenStatusBarColor = 2131099692;
    public static final int cameraHintMessageColor = 2131099725;
    public static final int cameraHintTitleColor = 2131099727;
    public static final int cameraPreviewMaskColor = 2131099729;
    public static final int cameraReviewMaskColor = 2131099730;
}
