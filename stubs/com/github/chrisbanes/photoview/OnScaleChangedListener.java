// A stand-in for PhotoView's scale listener (com.github.chrisbanes.photoview.OnScaleChangedListener); PhotoView is not served.
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {
    /** Called for each step of a pinch with the factor of that step and its focus point. */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
