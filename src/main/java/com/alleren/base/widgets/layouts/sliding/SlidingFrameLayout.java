/*
 * Positions a RelativeLayout by fractions of its own size. setXFraction turns a fraction of the
 * width into x and, while the width is 0 and animations are on, waits for the next pre-draw pass
 * to try again; setYFraction applies the height at once.
 */
package com.alleren.base.widgets.layouts.sliding;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingFrameLayout extends RelativeLayout {

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ViewTreeObserver.OnPreDrawListener onPreDrawListenerForWidth;

    public float getXFraction() {
        return this.getWidth() != 0 ? this.getX() / this.getWidth() : this.getX();
    }

    private boolean isAnimationDisabled() {
        // True only when the global animator duration scale is exactly 0; an unset scale defaults
        // to 1, so animations then count as enabled.
        return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0;
    }

    public float getYFraction() {
        return this.getHeight() != 0 ? this.getY() / this.getHeight() : this.getY();
    }

    private boolean onPreDrawSetXFraction(float fraction) {
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListenerForWidth);
        onPreDrawListenerForWidth = null;

        setXFraction(fraction);

        return true;
    }

    public void setXFraction(float fraction) {
        int width = this.getWidth();
        boolean animationDisabled = isAnimationDisabled();
        if (!animationDisabled && width == 0 && onPreDrawListenerForWidth == null) {
            onPreDrawListenerForWidth = () -> onPreDrawSetXFraction(fraction);
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListenerForWidth);
            return;
        }

        // Also reached when a deferred update is already pending: x then goes to -9999, and the
        // queued listener later applies its earlier fraction, not this one. With animations off at
        // width 0, x becomes 0.
        this.setX(width > 0 || animationDisabled ? fraction * width : -9999.0F);
    }

    public void setYFraction(float fraction) {
        int h = this.getHeight();
        this.setY(h > 0 || isAnimationDisabled() ? fraction * h : -9999.0F);
    }
}
