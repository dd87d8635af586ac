/*
 * Shows a plain text event: the constructor binds the history text view, and loadBody copies the
 * event's text into it.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class TextMessageViewHolder extends BaseEventMessageViewHolder {

    @BindView(R.id.history_tvText)
    CustomFontTextView tvText;

    public TextMessageViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadBody() {
        tvText.setText(event.getText());
    }

}
