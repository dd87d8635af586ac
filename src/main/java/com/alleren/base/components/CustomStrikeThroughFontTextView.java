/*
 * Draws a text view's text and then a horizontal line across it, in a colour read from XML, at
 * half the view's height between the left and right padding. Each constructor passes its
 * attributes to the inherited init, and the getAttributes override reads this view's own styleable
 * into the inherited font fields plus the line colour.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.alleren.base.R;

import javax.annotation.Nullable;

/**
 * TextView that custom font face strike thorough
 */
public class CustomStrikeThroughFontTextView extends CustomFontTextView {

    /**
     * Line colour; black unless the strike-through colour attribute sets another.
     */
    int strikeThroughColour = Color.BLACK;

    public CustomStrikeThroughFontTextView(Context context) {
        super(context);
        super.init(null);
    }

    public CustomStrikeThroughFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.init(attrs);
    }

    public CustomStrikeThroughFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.init(attrs);
    }

    @Override
    protected void getAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomStrikeThroughFontTextView);
            try {
                fontName = a.getString(1);
                strikeThroughColour = a.getColor(2, Color.BLACK);
                shouldScaleFont = a.getBoolean(1, true);
                boldFontName = a.getString(0);
                useTitleCasing = a.getBoolean(3, false);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text returns before super.onDraw, so neither the text nor the line is drawn.
        if(getText().toString().length() <= 0)
            return;

        Paint mPaint = new Paint();
        mPaint.setColor(strikeThroughColour);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrikeThruText(true);
        mPaint.setStrokeWidth(3);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The line is drawn after the text so it lies on top of it.
        super.onDraw(canvas);

        // width and height of the view
        float w = (float)getWidth();
        // Integer division happens before the float conversion: a height of 41 px puts the line at
        // y = 20.
        float h = getHeight()/2;

        // set number of lines to one and draw
        setMaxLines(1);
        canvas.drawLine(0 + getPaddingLeft(), h, w - getPaddingRight(), h, mPaint);

    }
}
