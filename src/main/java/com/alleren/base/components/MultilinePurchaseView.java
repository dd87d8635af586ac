/*
 * A vertical, centred stack of a main text, an optional small text and two optional side texts, or
 * in their place a single infinite image. init inflates the layout into this view and binds the
 * five child views before hiding all but the main text; setText shows each optional text only when
 * its string is non-null, and setInfinite hides every text and shows the image.
 */
package com.alleren.base.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;

public class MultilinePurchaseView extends LinearLayout {

    /**
     * Bound by ButterKnife through the generated binding class, which assigns these fields
     * directly, so they cannot be private.
     */
    @BindView(R.id.first_text) CustomFontTextView tvFirst;
    @BindView(R.id.first_small_text) CustomFontTextView tvFirstSmall;
    @BindView(R.id.second_text) CustomFontTextView tvSecond;
    @BindView(R.id.second_small_text) CustomFontTextView tvSecondSmall;
    @BindView(R.id.infinite_view) ImageView ivInfinite;


    public MultilinePurchaseView(Context context) {
        super(context);
        init(context);
    }

    public MultilinePurchaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultilinePurchaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MultilinePurchaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.multi_line_purchase_text_view, this);
        setOrientation(VERTICAL); // multiple lines
        setGravity(Gravity.CENTER); // gravity is center

        // Must follow inflate, since binding looks the child views up by id and fails if they are
        // absent.
        ButterKnife.bind(this);
        tvFirst.setVisibility(VISIBLE);
        tvFirstSmall.setVisibility(GONE);
        tvSecond.setVisibility(GONE);
        tvSecondSmall.setVisibility(GONE);
        ivInfinite.setVisibility(GONE);

    }

    public void setText(@NonNull String mainText){
        setText(mainText, null, null, null);
    }

    /**
     * Visibility depends on null only: an empty string still shows its view. The infinite image's
     * visibility is left unchanged.
     */
    public void setText(@NonNull String mainText, @Nullable String mainSmallText, @Nullable String sideText, String sideSmallText){
        tvFirst.setVisibility(VISIBLE); // always shown
        tvFirstSmall.setVisibility(mainSmallText == null ? GONE : VISIBLE);
        tvSecond.setVisibility(sideText == null ? GONE : VISIBLE);
        tvSecondSmall.setVisibility(sideSmallText == null ? GONE : VISIBLE);

        tvFirst.setText(mainText);
        tvFirstSmall.setText(mainSmallText);
        tvSecond.setText(sideText);
        tvSecondSmall.setText(sideSmallText);

    }

    public void setInfinite(){
        tvFirst.setVisibility(GONE);
        tvFirstSmall.setVisibility(GONE);
        tvSecond.setVisibility(GONE);
        tvSecondSmall.setVisibility(GONE);
        ivInfinite.setVisibility(VISIBLE);

    }
}
