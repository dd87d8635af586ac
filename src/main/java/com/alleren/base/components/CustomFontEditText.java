/*
 * EditText that applies a typeface named by the first CustomFontEditText styleable attribute,
 * looked up through FontCache. The font is applied at construction and again after every
 * setInputType call, since changing the input type can replace the typeface, for example with
 * monospace for password input.
 */
package com.alleren.base.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.helpers.FontCache;

public class CustomFontEditText extends AppCompatEditText {
    private static final String TAG = "com.alleren.base.components.CustomFontEditText";
    String fontName;

    public CustomFontEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontEditText);
        try {
            // Null when the attribute is absent; the widget then keeps its default font.
            fontName = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        init();
    }

    public CustomFontEditText(final Context context) {
        super(context);
        init();
    }

    public CustomFontEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontEditText);
        try {
            fontName = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        init();
    }

    private void init() {
        // Skipped in the layout editor's preview.
        if(isInEditMode()) {
            return;
        }

        if (fontName != null) {
            Typeface typeFace = FontCache.get(fontName, AllerenApp.getContext());
            // A name that FontCache cannot resolve leaves the current typeface in place.
            if (typeFace != null) {
                setTypeface(typeFace);
            }
        }
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        init();
    }
}
