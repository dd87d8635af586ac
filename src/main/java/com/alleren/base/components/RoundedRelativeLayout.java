/*
 * Clips a RelativeLayout and its children to a rounded outline held in mPath. The outline is
 * recomputed from the current size in onSizeChanged and whenever setCustomRadii stores new corner
 * radii. draw() sets the outline as the canvas clip before the normal drawing. A per-corner radii
 * array takes priority over the radius attribute, and a radius of zero or less gives corners of
 * half the width and half the height.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.alleren.base.R;

public class RoundedRelativeLayout extends RelativeLayout {

    private Path mPath = new Path();
    private float mRadius = 0F;
    private float[] radii;

    public RoundedRelativeLayout(Context context) {
        super(context);
        // Clears the skip-draw flag so the framework calls draw(), which installs the clip,
        // instead of only dispatching to the children.
        setWillNotDraw(false);
    }

    /**
     * Only this constructor reads a radius; the one-argument form keeps 0 and so gets the
     * half-size corners.
     */
    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout);
        try {
            mRadius = ta.getDimension(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public void setCustomRadii(float[] radii) {
        this.radii = radii;

        int w = getWidth();
        int h = getHeight();

        mPath = new Path();
        if (this.radii != null) {
            mPath.addRoundRect(new RectF(0, 0, w, h), this.radii, Path.Direction.CW);
        } else {
            if (mRadius <= 0) {
                mPath.addRoundRect(new RectF(0, 0, w, h), w * 0.5f, h * 0.5f, Path.Direction.CW);
            } else {
                mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
            }
        }
        mPath.close();

        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mPath = new Path();
        if (radii != null) {
            // radii holds eight values, an x and a y radius for each corner, clockwise from the
            // top-left; addRoundRect throws if the array is shorter.
            mPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        } else {
            if (mRadius <= 0) {
                mPath.addRoundRect(new RectF(0, 0, w, h), w * 0.5f, h * 0.5f, Path.Direction.CW);
            } else {
                mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
            }
        }
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        try {
            canvas.clipPath(mPath);
        } catch (UnsupportedOperationException ex) {
            Log.d("RoundedRelativeLayout", ex.toString());
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
