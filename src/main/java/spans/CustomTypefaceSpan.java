/*
 * Applies one Typeface both when the text is measured and when it is drawn, so measured widths and
 * drawn glyphs agree.
 */
package spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text in the given Typeface (not just a family name), keeping any
 * bold or italic the text already has where the typeface lacks it (fake bold, skew).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    /**
     * Only the style bits the old paint asked for but tf lacks are emulated: an old BOLD|ITALIC
     * over a plain tf gives fake bold plus a -0.25 skew, while an old BOLD over a bold tf adds
     * nothing.
     */
    private static void applyCustomTypeFace(Paint paint, Typeface tf) {
        // A null typeface leaves the paint exactly as it was; the family passed to super is not
        // applied either, since the overrides never call super.
        if (tf == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as NORMAL, so nothing is faked.
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
