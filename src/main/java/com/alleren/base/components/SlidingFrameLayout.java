/*
 * Relative layout that exposes its horizontal and vertical position as fractions of its own width
 * and height, so animators can slide it by fraction rather than by pixels. Until the view has a
 * size, the setters fall back to an off-screen position unless the system animator scale is zero.
 */
package com.alleren.base.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SlidingFrameLayout extends RelativeLayout {

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public float getXFraction() {
        // without a width yet, the raw position is returned
        if (getWidth() != 0) {
            // Example: an x of 150 in a 300-wide view gives 0.5.
            return this.getX() / getWidth();
        }
        return this.getX();
    }

    public void setXFraction(float fraction) {
        final int width = getWidth();
        // not laid out yet: park the view off-screen unless animations are off
        setX((width > 0 || animationsDisabled()) ? (fraction * width) : -9999);
    }
    
    public float getYFraction() {
        // without a height yet, the raw position is returned
        if (getHeight() != 0) {
            return this.getY() / getHeight();
        }
        return this.getY();
    }

    public void setYFraction(float fraction) {
        final int height = getHeight();
        // Same rule as setXFraction, applied to height; with animations off and a height of 0 this
        // sets y to 0.
        setY((height > 0 || animationsDisabled()) ? (fraction * height) : -9999);
    }

    private boolean animationsDisabled() {
        float scale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Reads the animator duration scale and takes 0 when the setting is absent, so a
            // missing value also counts as disabled; older releases keep this setting in system
            // settings.
            scale = Settings.Global.getFloat(getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        } else {
            scale = Settings.System.getFloat(getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 0);
        }

        return scale == 0;
    }
}
