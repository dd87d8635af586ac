/*
 * TextView with two additions. The first is a named font from FontCache, set from the fontName
 * attribute or through setFontName, applied only outside the layout preview and only when the
 * lookup finds a Typeface. The second is a one-way switch that removes the system font scale from
 * the current text size. The two are independent: changing the font leaves the size alone.
 */
package com.alleren.base.widgets.customFont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.alleren.base.core.util.FontCache;
import com.alleren.release.R;

/**
 * TextView that shows its text in the font named by the fontName attribute or by setFontName.
 * With no name, or a name that loads no font, the default typeface stays.
 */
public class CustomFontTextView extends AppCompatTextView {
    protected String fontName;
    /**
     * Starts true, meaning the text size set so far still includes the system font scale.
     */
    protected boolean shouldScaleFont = true;

    /**
     * Built from code with no attributes, so the default typeface stays until setFontName is
     * called.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        try {
            setFontName(typedArray.getString(R.styleable.CustomFontTextView_fontName));
        } finally {
            typedArray.recycle();
        }
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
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

    /** Shows text already parsed from HTML (Html.fromHtml), keeping its styling spans. */
    public void setHtmlText(Spanned html) {
        setText(html);
    }

    /**
     * With false the text keeps the size set so far whatever the user's font-size setting: the
     * system font scale is taken out of it once.
     */
    public void setShouldScaleFont(boolean shouldScaleFont) {
        // Only a change from true to false rescales; setting false again or going back to true
        // leaves the size alone. Example: 30 px at fontScale 1.5 becomes 30 / 1.5 = 20 px.
        if (this.shouldScaleFont && !shouldScaleFont) {
            float fontScale = getResources().getConfiguration().fontScale;
            // COMPLEX_UNIT_PX sets raw pixels, so the new size is not multiplied by fontScale
            // again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / fontScale);
        }
        this.shouldScaleFont = shouldScaleFont;
    }
}
