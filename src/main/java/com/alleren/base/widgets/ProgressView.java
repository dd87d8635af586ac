/*
 * Full-size overlay that brings itself to the front when shown, with an optional title and
 * subtitle. initView inflates the layout and then binds the two text views, so both must exist
 * before any show method runs. Each show call sets text and visibility for both labels again, so
 * nothing from an earlier call carries over.
 */
package com.alleren.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class ProgressView extends FrameLayout {

    @BindView(R.id.title)
    CustomFontTextView progressDialogTitleView;

    @BindView(R.id.subtitle)
    CustomFontTextView progressDialogSubtitleView;

    public ProgressView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.overlay_progress, this);
        ButterKnife.bind(this);
    }

    public void showWithoutText() {
        this.bringToFront();
        setVisibility(VISIBLE);

        progressDialogTitleView.setVisibility(GONE);
        progressDialogSubtitleView.setVisibility(GONE);
    }

    /**
     * A null title or subtitle hides its label, but an empty string leaves the label visible with
     * no text.
     */
    public void showText(String title, String subtitle) {
        this.bringToFront();
        setVisibility(VISIBLE);

        progressDialogTitleView.setText(title);
        progressDialogTitleView.setVisibility(title == null ? GONE : VISIBLE);

        progressDialogSubtitleView.setText(subtitle);
        progressDialogSubtitleView.setVisibility(subtitle == null ? GONE : VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

}
