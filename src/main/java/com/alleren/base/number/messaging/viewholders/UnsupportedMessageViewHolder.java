package com.alleren.base.number.messaging.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder;
import com.alleren.base.widgets.customFont.CustomFontTextView;

import media.CacheSizeProvider;

/**
 * Shows a placeholder for media the app cannot display, and a tap on it retries the download.
 */
public class UnsupportedMessageViewHolder extends BaseEventViewObjectViewHolder {
    @BindView
    public View unsupportedView;
    @BindView
    public CustomFontTextView fileTypeText;

    public UnsupportedMessageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @OnClick
    public void downloadMedia() {
        // The item-click notice is sent before the retry request, and listeners see them in that
        // order.
        notifyItemClicked();
        notifyRetryRequested();
    }

    @OnLongClick
    public boolean showBubbleActions() {
        return itemLongPressed();
    }

    @Override
    protected void bindMessageContent() {
        this.unsupportedView.setVisibility(View.VISIBLE);
        // The label comes from the media type of the bound message, so message must be set before
        // this runs.
        this.fileTypeText.setText(CacheSizeProvider.getFileTypeName(message.getMediaType()));
    }
}
