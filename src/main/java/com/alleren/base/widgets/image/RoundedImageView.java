/*
 * ImageView that clips its drawing to a Path rebuilt on every draw from the view's full size, not
 * its padded area. The Path is an oval when oval is set, and a rounded rectangle of cornerRadius
 * otherwise. With oval off and a radius of zero or less, no clipping is done at all. Both setters
 * call invalidate, so a change shows on the next draw.
 */
package com.alleren.base.widgets.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alleren.release.R;

/**
 * ImageView whose picture is clipped to an oval (riv_oval) or to rounded corners of
 * riv_corner_radius; with neither it draws like a plain ImageView.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Allocated once and reset in each onDraw rather than created per frame.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean oval;
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            try {
                oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
                cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
            } finally {
                a.recycle();
            }
        }
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero and negative radii count as no rounding.
        if (!oval && cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        // Uses width and height, so padding does not shrink the clip area.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // Oval takes precedence: with both oval and a radius set, the picture is clipped to an
        // oval.
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving before clipping and restoring afterwards keeps the clip from applying to anything
        // drawn after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
