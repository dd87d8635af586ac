/*
 * Positions a RelativeLayout by fractions of its size, for both x and y. X updates made while the
 * width is 0 are parked in one pre-draw listener field and replayed on the next pre-draw pass; y
 * updates are applied at once whatever the height.
 */
package com.alleren.base.widgets.layouts.sliding;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListenerForWidth;

    private boolean isAnimationDisabled() {
        return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0;
    }

    private boolean onPreDrawSetXFraction(float fraction) {
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListenerForWidth);
        onPreDrawListenerForWidth = null;

        setXFraction(fraction);

        return true;
    }

    public float getXFraction() {
        // Returns the raw x when the width is 0 to avoid dividing by zero, so the result is only a
        // fraction once the view has been laid out.
        return this.getWidth() != 0 ? this.getX() / this.getWidth() : this.getX();
    }

    public float getYFraction() {
        return this.getHeight() != 0 ? this.getY() / this.getHeight() : this.getY();
    }

    public void setXFraction(float fraction) {
        int width = this.getWidth();
        boolean animationDisabled = isAnimationDisabled();

        if (!animationDisabled && width == 0 && onPreDrawListenerForWidth == null) {
            onPreDrawListenerForWidth = () -> onPreDrawSetXFraction(fraction);
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListenerForWidth);
            return;
        }

        this.setX(width > 0 || animationDisabled ? fraction * width : -9999.0F);
    }

    public void setYFraction(float fraction) {
        int h = this.getHeight();
        // Unlike setXFraction, a zero height with animations on sets y to -9999 at once instead of
        // waiting for layout.
        this.setY(h > 0 || isAnimationDisabled() ? fraction * h : -9999.0F);
    }
}
