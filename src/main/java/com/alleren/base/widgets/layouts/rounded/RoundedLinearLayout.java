/*
 * Clips a LinearLayout and its children to a rounded rectangle stored in clipPath. The rounded
 * rectangle is built from the cornerRadius attribute, or from radii passed to setCustomRadii,
 * which take over once set. The path is rebuilt on each size change and when radii are supplied,
 * and draw applies it around normal drawing. On a size change without custom radii the attribute
 * radius is used as given, so a radius of 0 clips to the plain bounds.
 */
package com.alleren.base.widgets.layouts.rounded;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import views.RoundedCornerView;

/**
 * LinearLayout that clips its content to a rounded rectangle.
 */
public class RoundedLinearLayout extends LinearLayout implements RoundedCornerView {

    private Path clipPath = new Path();
    private float cornerRadius = 0;
    /**
     * Eight x and y radius values, clockwise from top-left; null until setCustomRadii stores them.
     */
    private float[] customRadii;

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so the overridden draw runs for this ViewGroup instead of being skipped.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.alleren.release.R.styleable.RoundedLayout);
        try {
            cornerRadius = typedArray.getDimension(
                com.alleren.release.R.styleable.RoundedLayout_cornerRadiusSize,
                0);
            boolean toroundForSure = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_roundForSure, false);
        } finally {
            // Recycled in finally, so the pooled array is returned even if reading an attribute
            // throws.
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        try {
            // If the canvas does not support path clipping, the exception is dropped without
            // logging and the content is drawn unclipped.
            canvas.clipPath(clipPath);
        } catch (UnsupportedOperationException e) {

        }
        super.draw(canvas);
        // Restores the state saved above, so the clip stays limited to this view's drawing.
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(),
            getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath = new Path();
        if (customRadii != null) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), customRadii, Path.Direction.CW);
        } else {
            // Uses cornerRadius for both axes on every corner; with the default of 0 the path is
            // just the view rectangle.
            clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius,
                                  cornerRadius, Path.Direction.CW);
        }
        clipPath.close();
    }

    @Override
    public void setCustomRadii(@NonNull float[] radii) {
        this.customRadii = radii;
        // Uses the current size, which is 0 before layout. The next onSizeChanged rebuilds from
        // customRadii at the real size.
        int w = getWidth(), h = getHeight();

        clipPath = new Path();
        if (customRadii != null) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), customRadii, Path.Direction.CW);
        } else {
            // This fallback runs only without custom radii. A non-positive radius then gives an
            // ellipse fitted to the current bounds.
            if (cornerRadius <= 0) {
                clipPath.addRoundRect(new RectF(0, 0, w, h), w * 0.5f, h * 0.5f,
                                      Path.Direction.CW);
            } else {
                clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius,
                                      cornerRadius, Path.Direction.CW);
            }
        }
        clipPath.close();
        requestLayout();
    }
}
