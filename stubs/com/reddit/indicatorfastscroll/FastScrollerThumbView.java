// A stand-in for reddit's indicator-fast-scroll FastScrollerThumbView (not served): shows the
// indicator last selected on its FastScrollerView beside the touch position. Only the members the
// app calls.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FastScrollerThumbView extends TextView {

    public FastScrollerThumbView(Context context) {
        super(context);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithFastScroller(FastScrollerView fastScrollerView) {
        fastScrollerView.getItemIndicatorSelectedCallbacks().add((indicator, indicatorCenterY, itemPosition) -> {
            // Icon indicators leave the old text here; the library's thumb shows the icon.
            if (indicator instanceof FastScrollItemIndicator.Text) {
                setText(((FastScrollItemIndicator.Text) indicator).getText());
            }
            setTranslationY(indicatorCenterY - getHeight() / 2f);
        });
    }
}
