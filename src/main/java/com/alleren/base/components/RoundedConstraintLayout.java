/*
 * Clips a ConstraintLayout and everything it draws to a rounded outline held in mPath. The path is
 * rebuilt from the current size whenever the size changes or custom radii are set, and draw()
 * installs it as the clip around the normal drawing. Corner shape comes first from the per-corner
 * radii array, then from the radius attribute, and, when that radius is zero or less, from half
 * the width and height.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alleren.base.R;

public class RoundedConstraintLayout extends ConstraintLayout {

    private Path mPath = new Path();
    private float mRadius = 0F;
    private float[] radii;

    public RoundedConstraintLayout(Context context) {
        super(context);
        // Clears the skip-draw flag so the framework calls draw(), where the clip is set, instead
        // of only drawing the children.
        setWillNotDraw(false);
    }

    public RoundedConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout);
        try {
            // Index 0 of the RoundedLayout styleable; when it is unset the value is 0, which
            // selects the half-size corners below.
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
                // Radii of half the width and height make the corner arcs meet, so a 200 by 40
                // view is clipped to the ellipse inscribed in its bounds.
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
        // save and restore keep the clip from affecting what the parent draws after this view; if
        // the canvas rejects clipPath, the exception is logged and the view is drawn unclipped.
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
