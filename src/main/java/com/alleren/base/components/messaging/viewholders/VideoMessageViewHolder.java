/*
 * Shows a video event as a thumbnail. When the event has no local file, loadBody starts a download
 * service and shows the progress bar. Otherwise it hides the bar, reveals the attachment container
 * and loads the local file with Glide at the bound pixel size. A tap opens the video through the
 * base class, and a long press offers saving it to the gallery. recycleView hides the container
 * again so a reused holder shows no stale thumbnail.
 */
package com.alleren.base.components.messaging.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.services.DownloadMediaService;

public class VideoMessageViewHolder extends BaseEventMessageViewHolder {

    @BindView(R.id.videoAttachmentContainer)
    RelativeLayout videoAttachmentContainer;

    @BindView(R.id.history_ivVideoAttachment)
    ImageView ivVideoThumbnailAttachment;

    @BindDimen(R.dimen.mmsImageWidth)
    int imageSizeInPx;

    public VideoMessageViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void recycleView() {
        super.recycleView();
        videoAttachmentContainer.setVisibility(View.GONE);
    }

    @Override
    protected void loadBody() {
        // An empty or null local path is treated as not yet downloaded.
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            try {
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e){
                LoggingHelper.logException(e);
            }
            showProgressBar();
        } else {
            hideProgressBar();
            videoAttachmentContainer.setVisibility(View.VISIBLE);
            String thumbnailPath = event.getLocalFileLocation();
            // asBitmap decodes a still image from the local file, and override with one value
            // sizes both width and height to imageSizeInPx.
            Glide.with(ViewUtil.getContextFromView(ivVideoThumbnailAttachment)).asBitmap().load(thumbnailPath).override(imageSizeInPx).into(ivVideoThumbnailAttachment);
        }
    }

    @OnClick(R.id.history_ivVideoAttachment)
    public void viewVideo(View view) {
        showVideo();
    }

    @OnLongClick(R.id.history_ivVideoAttachment)
    public boolean showVideoOptionsDialog(View view) {
        ViewUtil.showSaveDialog(event, R.string.saveVideoToGallery, R.string.couldNotSaveVideoNoAccess, view);
        // Returning true consumes the long press, so the ordinary click handler does not also
        // fire.
        return true;
    }

}
