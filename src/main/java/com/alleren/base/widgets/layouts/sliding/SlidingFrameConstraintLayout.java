/*
 * Moves this layout by fractions of its own size: the getters divide x or y by width or height,
 * and the setters multiply back, so fraction 0.5 at width 400 gives x 200. When the width is still
 * 0 and animations are on, setXFraction defers itself to a one-shot pre-draw listener, kept in the
 * single field, which re-runs the setter once layout has run.
 */
package com.alleren.base.widgets.layouts.sliding;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SlidingFrameConstraintLayout extends ConstraintLayout {

    private ViewTreeObserver.OnPreDrawListener onPreDrawListener;

    public SlidingFrameConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isAnimationDisabled() {
        return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0;
    }

    private boolean onPreDrawSetXFraction(float fraction) {
        // The listener removes itself and clears the field before retrying, so a retry that still
        // sees width 0 can queue again; returning true lets the pending draw go ahead.
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        onPreDrawListener = null;

        setXFraction(fraction);

        return true;
    }

    public float getXFraction() {
        return this.getWidth() != 0 ? this.getX() / this.getWidth() : this.getX();
    }

    public float getYFraction() {
        return this.getHeight() != 0 ? this.getY() / this.getHeight() : this.getY();
    }

    public void setXFraction(float fraction) {
        int width = this.getWidth();
        boolean animationDisabled = isAnimationDisabled();

        if (!animationDisabled && width == 0 && onPreDrawListener == null) {
            onPreDrawListener = () -> onPreDrawSetXFraction(fraction);
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
            return;
        }

        this.setX(width > 0 || animationDisabled ? fraction * width : -9999.0F);
    }

    public void setYFraction(float fraction) {
        int h = this.getHeight();
        this.setY(h > 0 || isAnimationDisabled() ? fraction * h : -9999.0F);
    }

}
