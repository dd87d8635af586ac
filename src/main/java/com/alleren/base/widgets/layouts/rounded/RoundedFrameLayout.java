/*
 * Clips a FrameLayout and its children to the outline stored in clipPath. The constructor reads
 * the corner radius and the four square-corner flags from the RoundedLayout attributes.
 * onSizeChanged builds the path at the new size from those values, while setCustomRadii stores
 * radii from the caller, which then take over every rebuild. draw applies the path around the
 * normal drawing of the layout and its children.
 */
package com.alleren.base.widgets.layouts.rounded;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import views.RoundedCornerView;

/**
 * FrameLayout that clips its content to a rounded rectangle,
 * optionally with individual square corners.
 */
public class RoundedFrameLayout extends FrameLayout implements RoundedCornerView {

    /**
     * Rebuilt as a new Path when the size or radii change; only draw reads it.
     */
    private Path clipPath = new Path();
    private float cornerRadius = 0;
    /**
     * Per-corner x and y radii, clockwise from top-left; once set, they take the place of the
     * attribute values.
     */
    private float[] customRadii;
    private boolean squareTopLeft, squareTopRight, squareBottomLeft, squareBottomRight;

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clearing this flag makes the framework call the overridden draw instead of dispatching
        // straight to the children.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.alleren.release.R.styleable.RoundedLayout);
        try {
            cornerRadius = typedArray.getDimension(
                com.alleren.release.R.styleable.RoundedLayout_cornerRadiusSize,
                0);
            squareTopLeft = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_squareTopLeft, false);
            squareTopRight = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_squareTopRight, false);
            squareBottomLeft = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_squareBottomLeft, false);
            squareBottomRight = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_squareBottomRight, false);
            boolean toroundForSure = typedArray
                .getBoolean(com.alleren.release.R.styleable.RoundedLayout_roundForSure, false);
        } finally {
            // Recycled in finally, so the array goes back to the pool even if a read fails.
            typedArray.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        try {
            canvas.clipPath(clipPath);
        } catch (UnsupportedOperationException e) {
            // The exception is logged, and the content below is drawn without clipping.
            Log.d("RoundedRelativeLayout", e.toString());
        }
        super.draw(canvas);
        // Pops the clip pushed by save so it does not affect whatever is drawn next on this
        // canvas.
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
            if (cornerRadius <= 0) {
                // A radius of zero or less turns the outline into an ellipse: a 300 by 100 view
                // gets radii 150 and 50.
                clipPath.addRoundRect(new RectF(0, 0, w, h), w * 0.5f, h * 0.5f,
                                      Path.Direction.CW);
            } else {
                float radii[] = new float[8];
                radii[0] = cornerRadius;
                radii[1] = cornerRadius;
                radii[2] = cornerRadius;
                radii[3] = cornerRadius;
                radii[4] = cornerRadius;
                radii[5] = cornerRadius;
                radii[6] = cornerRadius;
                radii[7] = cornerRadius;
                // Each flag zeroes the x and y radius of one corner. For example, cornerRadius 12
                // with squareBottomRight gives 12,12,12,12,0,0,12,12.
                if (squareTopLeft) {
                    radii[0] = 0;
                    radii[1] = 0;
                }
                if (squareTopRight) {
                    radii[2] = 0;
                    radii[3] = 0;
                }
                if (squareBottomRight) {
                    radii[4] = 0;
                    radii[5] = 0;
                }
                if (squareBottomLeft) {
                    radii[6] = 0;
                    radii[7] = 0;
                }
                clipPath.addRoundRect(new RectF(0, 0, w, h),
                                      radii, Path.Direction.CW);
            }
        }
        clipPath.close();
    }

    @Override
    public void setCustomRadii(@NonNull float[] radii) {
        this.customRadii = radii;
        // Before the first layout the width and height are 0, which gives an empty path, but
        // onSizeChanged rebuilds it from customRadii at the real size.
        int w = getWidth(), h = getHeight();

        clipPath = new Path();
        if (customRadii != null) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), customRadii, Path.Direction.CW);
        } else {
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
