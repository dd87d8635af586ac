/*
 * Shows a placeholder for media this list does not render. loadBody makes it visible and labels it
 * with a file type derived from the event's media type. Tapping the placeholder starts a download
 * through the base class.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.helpers.util.FileUtil;

public class UnsupportedMessageViewHolder extends BaseEventMessageViewHolder {

    @BindView(R.id.unsupported_view)
    public View unsupportedView;

    @BindView(R.id.file_type_text)
    public CustomFontTextView fileTypeText;

    public UnsupportedMessageViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void loadBody() {
        unsupportedView.setVisibility(View.VISIBLE);
        fileTypeText.setText(FileUtil.fileType(event.getMediaType()));
    }

    /**
     * The binding class wires this click through a debouncing listener.
     */
    @OnClick(R.id.unsupported_view)
    public void downloadMedia() {
        downloadFile();
    }

}
