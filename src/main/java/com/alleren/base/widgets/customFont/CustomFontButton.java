/*
 * Button whose typeface is looked up in FontCache by name. The attribute constructors read
 * fontName from the CustomFontTextView styleable and pass it through setFontName. setFontName
 * stores the name and, outside the layout preview, applies the Typeface when one is found.
 */
package com.alleren.base.widgets.customFont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.alleren.base.core.util.FontCache;
import com.alleren.release.R;

/**
 * Button whose label uses the font named by the fontName attribute or by setFontName.
 * With no name, or a name that loads no font, the default typeface stays.
 */
public class CustomFontButton extends AppCompatButton {
    protected String fontName;

    /**
     * No attribute set is read here, so the default typeface stays until setFontName is called.
     */
    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // The styleable shared with the text view is reused, so the same fontName attribute works
        // on buttons.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        try {
            setFontName(typedArray.getString(R.styleable.CustomFontTextView_fontName));
        } finally {
            // Recycling in finally releases the TypedArray even when setFontName throws.
            typedArray.recycle();
        }
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        // Stored before the checks, so getFontName returns the name even when no font was applied.
        this.fontName = fontName;
        // The layout preview skips font loading.
        if (fontName == null || isInEditMode()) {
            return;
        }
        Typeface typeface = FontCache.getTypefaceByName(fontName, getContext());
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
