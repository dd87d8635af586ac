/*
 * Shows a message whose media cannot be displayed: the placeholder is made visible and labelled
 * with the file extension derived from the message's media type. Tapping the placeholder reports
 * an item click and then a copy request, and a long press defers to itemLongPressed.
 */
package com.alleren.base.number.messaging.viewholders;

import com.alleren.release.R;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder;
import com.alleren.base.widgets.customFont.CustomFontTextView;

import app.alerts.CacheSizeProvider;

public class UnsupportedMessageViewHolder extends BaseEventViewObjectViewHolder {
    @BindView(R.id.unsupported_view)
    public View unsupportedView;
    @BindView(R.id.file_type_text)
    public CustomFontTextView fileTypeText;

    public UnsupportedMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.unsupported_view)
    public void downloadMedia() {
        // The item-click notice is sent before the copy request, and listeners see them in that
        // order.
        notifyItemClicked();
        notifyCopyRequested();
    }

    /**
     * Returns whatever itemLongPressed reports, and the long-click listener passes that back to
     * Android as the consumed flag.
     */
    @OnLongClick
    public boolean showBubbleActions() {
        return itemLongPressed();
    }

    @Override
    protected void bindMessageContent() {
        this.unsupportedView.setVisibility(View.VISIBLE);
        // Visibility is set on every bind, so a recycled row that had hidden the placeholder shows
        // it again.
        this.fileTypeText.setText(CacheSizeProvider.extensionForMimeType(message.getMediaType()));
    }
}
