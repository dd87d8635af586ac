/*
 * Builds on CustomFontTextView. init reads strikeThroughColor from this view's own styleable,
 * limits the text to one line and gives a shared anti-aliased Paint a 3-pixel stroke. onDraw draws
 * the text first and then a line at half the view's height, so the line lies over the text.
 */
package com.alleren.base.widgets.customFont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alleren.release.R;

/**
 * Custom-font TextView drawn on one line with a horizontal line struck through its middle, in the
 * strikeThroughColor attribute's color (black when unset). Used for an original price beside a
 * reduced one.
 */
public class CustomStrikeThroughFontTextView extends CustomFontTextView {
    /**
     * Stays black when the view is built in code or the attribute is missing.
     */
    private int strikeThroughColor = Color.BLACK;
    private final Paint strikePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomStrikeThroughFontTextView(Context context) {
        super(context);
        // With null, init skips reading attributes but still sets the one-line limit and the
        // stroke width.
        init(null);
    }

    public CustomStrikeThroughFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomStrikeThroughFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomStrikeThroughFontTextView);
            try {
                strikeThroughColor = a.getColor(R.styleable.CustomStrikeThroughFontTextView_strikeThroughColor, Color.BLACK);
            } finally {
                a.recycle();
            }
        }
        setMaxLines(1);
        strikePaint.setStyle(Paint.Style.FILL);
        strikePaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text draws nothing, not even the line.
        if (getText().length() == 0) {
            return;
        }
        super.onDraw(canvas);
        // The color is set on every draw from the field's current value.
        strikePaint.setColor(strikeThroughColor);
        float y = getHeight() / 2;
        // The line spans the content area between the paddings, not the width of the text itself.
        canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, strikePaint);
    }
}
