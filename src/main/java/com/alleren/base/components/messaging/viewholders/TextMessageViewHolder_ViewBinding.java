/*
 * Binds TextMessageViewHolder's single text view after the base binding, and on unbind nulls it
 * before the base unbind runs. A repeated unbind throws because target is already null.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class TextMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {

    private TextMessageViewHolder target;

    @UiThread
    public TextMessageViewHolder_ViewBinding(TextMessageViewHolder target, View view) {
        super(target, view);
        this.target = target;
        // Throws, naming tvText, if history_tvText is missing from the layout or is not a
        // CustomFontTextView.
        target.tvText = Utils.findRequiredViewAsType(view, R.id.history_tvText, "field 'tvText'", CustomFontTextView.class);
    }

    @Override
    public void unbind() {
        TextMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;

        super.unbind();
    }
}
