/*
 * A TextSwitcher that fades between a full label and a one-character collapsed form of it.
 * Construction binds the duration, color states, font name and text size from resources, then
 * builds the fade animations and a factory for centered single-line CustomFontTextViews.
 * setExpandedText stores the full text, derives the collapsed text and shows the full text without
 * animating. toggleText then alternates between the two forms with the fade. setExpandedText has
 * to be called before toggleText, since both texts are null until then.
 */
package com.alleren.base.number.contacts;

import android.content.Context;
import com.alleren.release.R;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindInt;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.alleren.base.widgets.customFont.CustomFontTextView;

public class FadeInOutTextSwitcher extends TextSwitcher {

    @BindInt(R.integer.animation_time_fast)
    int animationDuration;
    @BindColor(R.color.bright_text_state_colors)
    ColorStateList textColor;
    @BindString(R.string.font_heavy)
    String fontName;
    @BindDimen(R.dimen.h4)
    int textSize;

    /**
     * Starts true so that the first toggleText after setExpandedText shows the collapsed text, the
     * opposite of the full text already on screen.
     */
    boolean showCollapsed = true;
    String expandedText;
    String collapsedText;

    public FadeInOutTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        // Runs first, because the animations and the text view factory read the bound fields.
        ButterKnife.bind(this);

        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        inAnimation.setDuration(animationDuration);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
        outAnimation.setDuration(animationDuration);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);

        setFactory(this::createTextView);
    }

    private View createTextView() {
        CustomFontTextView textView = new CustomFontTextView(getContext());
        textView.setMaxLines(1);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(textColor);
        // textSize is already a pixel dimension, so the pixel unit keeps it from being scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setFontName(fontName);
        // Lets the color state list follow the switcher's own state, for example selected.
        textView.setDuplicateParentStateEnabled(true);
        textView.setShouldScaleFont(false);

        return textView;
    }

    public void toggleText() {
        // Worked trace: after setExpandedText("Device"), the first call shows "D" and sets the
        // flag to false, and the next call shows "Device" and sets it back to true.
        setText(showCollapsed ? collapsedText : expandedText);

        showCollapsed = !showCollapsed;
    }

    /**
     * Set the full text and, in doing so, the collapsed text
     * @param text the full text; its first character becomes the collapsed text
     */
    public void setExpandedText(String text) {
        expandedText = text;
        // An empty string throws StringIndexOutOfBoundsException here, and null throws
        // NullPointerException.
        collapsedText = text.substring(0, 1);

        // setCurrentText changes the text without running the fade animations.
        setCurrentText(text);
    }
}
