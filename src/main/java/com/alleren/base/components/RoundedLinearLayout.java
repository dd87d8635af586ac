/*
 * Clips a LinearLayout and its children to a rounded rectangle stored in mPath, which draw()
 * applies around the normal drawing. setCustomRadii and onSizeChanged both rebuild the path from
 * the current size. The path uses the per-corner radii array when one is set, and otherwise the
 * radius attribute.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alleren.base.R;

public class RoundedLinearLayout extends LinearLayout {

    private Path mPath = new Path();
    private float mRadius = 0F;
    private float[] radii;

    public RoundedLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout);
        try {
            mRadius = ta.getDimension(0, 0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Needs eight values, an x and a y radius for each corner, clockwise from the top-left. Width
     * and height are read at call time, so a call before layout builds a 0 by 0 path, which
     * onSizeChanged later replaces using the stored radii.
     */
    public void setCustomRadii(float[] radii) {
        this.radii = radii;

        int w = getWidth();
        int h = getHeight();

        mPath = new Path();
        if (this.radii != null) {
            mPath.addRoundRect(new RectF(0, 0, w, h), this.radii, Path.Direction.CW);
        } else {
            // Only this method turns a radius of zero or less into half the width and height;
            // onSizeChanged below passes mRadius through unchanged.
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
            mPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        } else {
            // With no radii array the stored radius is used as is, so a radius of 0, as from the
            // one-argument constructor, leaves square corners.
            mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
        }
        mPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        try {
            // If the canvas rejects clipPath, the exception is dropped and the content is drawn
            // unclipped.
            canvas.clipPath(mPath);
        } catch (UnsupportedOperationException ignored) {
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
