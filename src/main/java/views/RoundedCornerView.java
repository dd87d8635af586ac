/*
 * Callers pass all eight radii in one array; @NonNull marks that null is not accepted.
 */
package views;

import androidx.annotation.NonNull;

/**
 * A view whose corners can be given their own radii: eight values, an x and a y radius for the
 * top-left, top-right, bottom-right and bottom-left corners in turn (as Path.addRoundRect takes them).
 */
public interface RoundedCornerView {
    void setCustomRadii(@NonNull float[] radii);
}
