/*
 * Compound view that shows a main text with up to three optional smaller parts, or an infinity
 * image on its own. Every constructor routes to init, which inflates the layout into this
 * vertical, centered layout, binds the child views and leaves only the first text visible. setText
 * shows exactly the parts that are non-null, while setInfinite hides every text and shows the
 * image.
 */
package com.alleren.base.purchases.packages.numbers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class MultilinePurchaseView extends LinearLayout {

    @BindView(R.id.first_text) CustomFontTextView tvFirst;
    @BindView(R.id.first_small_text) CustomFontTextView tvFirstSmall;
    @BindView(R.id.second_text) CustomFontTextView tvSecond;
    @BindView(R.id.second_small_text) CustomFontTextView tvSecondSmall;
    @BindView(R.id.infinite_view)
    ImageView ivInfinite;


    public MultilinePurchaseView(Context context) {
        super(context);
        init(context);
    }

    public MultilinePurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultilinePurchaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MultilinePurchaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.multi_line_purchase_text_view, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Binding must come after inflate, since the children are found inside this view, and the
        // visibility calls below depend on it.
        ButterKnife.bind(this);

        tvFirst.setVisibility(VISIBLE);
        tvFirstSmall.setVisibility(GONE);
        tvSecond.setVisibility(GONE);
        tvSecondSmall.setVisibility(GONE);
        ivInfinite.setVisibility(GONE);
    }

    public void setInfinite() {
        tvFirst.setVisibility(GONE);
        tvFirstSmall.setVisibility(GONE);
        tvSecond.setVisibility(GONE);
        tvSecondSmall.setVisibility(GONE);
        ivInfinite.setVisibility(VISIBLE);
    }

    public void setText(@NonNull String text) {
        // Shorthand that shows only the main text and hides the three optional parts.
        setText(text, null, null, null);
    }

    public void setText(@NonNull String first, String firstSmall, String second, String secondSmall) {
        tvFirst.setVisibility(VISIBLE);
        // A null part hides its view, so setText("5", "GB", null, null) shows two texts and hides
        // the second pair.
        tvFirstSmall.setVisibility(firstSmall == null ? GONE : VISIBLE);
        tvSecond.setVisibility(second == null ? GONE : VISIBLE);
        tvSecondSmall.setVisibility(secondSmall == null ? GONE : VISIBLE);

        tvFirst.setText(first);
        tvFirstSmall.setText(firstSmall);
        tvSecond.setText(second);
        tvSecondSmall.setText(secondSmall);
    }

}
