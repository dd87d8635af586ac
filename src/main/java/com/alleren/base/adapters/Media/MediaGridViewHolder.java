/*
 * Binds one shared-media Event into a grid cell. init stores the event, resets the cell, then
 * picks the branch for its media type. If the media has no local file yet, the holder starts
 * DownloadMediaService and shows a progress overlay. Otherwise it draws a thumbnail with Glide or
 * shows the audio overlay. Taps go through openAttachment, which opens an image or video viewer
 * fragment, or starts a download. A GIF first shows a static frame, animates after a tap, and goes
 * back to the static frame once its loops end.
 */
package com.alleren.base.adapters.Media;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.imageslider.ImageViewerFragment;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.VideoViewerFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.models.server.Event;
import com.alleren.base.services.DownloadMediaService;

/**
 * ViewHolder class for a shared media grid item view
 *
 */

public class MediaGridViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.mediaImageView)
    ImageView mediaImageView;

    @BindView(R.id.videoAttachmentContainer)
    RelativeLayout videoContainer;

    @BindView(R.id.attachmentProgressContainer)
    RelativeLayout attachmentProgressContainer;

    @BindView(R.id.attachmentProgressBar)
    ProgressBar attachmentProgressBar;

    @BindView(R.id.audioAttachmentContainer)
    RelativeLayout audioContainer;

    @BindView(R.id.gif_play)
    ImageView gifPlayButton;

    /**
     * Path last given to Glide. The GIF tap handler reads it, so a tap loads whatever file the
     * holder shows at that moment.
     */
    private String currentAttachment = "";
    protected Event event;

    public MediaGridViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void init(Event event) {
        this.event = event;
        // Holders are recycled, so visibility and click listeners left by a previous event must be
        // cleared before loading.
        resetView();
        loadAndManageAttachments();
    }

    private void resetView() {
        hideProgressBar();

        audioContainer.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        gifPlayButton.setVisibility(View.GONE);
        // Restores the plain open-on-tap listener, since invalidatePhoto may have installed the
        // GIF first-tap handler on this view.
        mediaImageView.setOnClickListener(v -> openAttachment(v));
    }

    private void showProgressBar() {
        attachmentProgressContainer.setVisibility(View.VISIBLE);
        attachmentProgressBar.setVisibility(View.VISIBLE);
        attachmentProgressBar.setProgress(0);
    }

    private void hideProgressBar() {
        attachmentProgressContainer.setVisibility(View.GONE);
        attachmentProgressBar.setVisibility(View.GONE);
        attachmentProgressBar.setProgress(100);
    }

    private void loadAndManageAttachments() {
        // Checks run video, then photo, then audio. Any other type is logged at Info severity and
        // the cell stays in its reset, empty state.
        if (event.isMediaTypeVideo()) loadVideo();
        else if (event.isMediaTypePhoto()) loadImageView();
        else if (event.isMediaTypeAudio())loadAudioView();
        else LoggingHelper.logException(new Exception(getClass().getCanonicalName() + " hit default"), ExceptionEventBuilder.Severity.Info);
    }

    private void loadImageView() {
        mediaImageView.setVisibility(View.VISIBLE);

        // TextUtils.isEmpty is true for both null and "", so either counts as not downloaded.
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {    //not downloaded
            mediaImageView.setVisibility(View.GONE);

            // Download the attachment
            try {
                // A failed start is logged and ignored; the progress overlay still shows. The cell
                // refreshes when the adapter's notifyDownloadComplete rebinds it.
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
            showProgressBar();
        } else {
            hideProgressBar();
            currentAttachment = event.getLocalFileLocation();
            invalidatePhoto();
        }
    }


    /**
     * Also runs from the GIF loop-ended listener, which restores the static frame, the play button
     * and the first-tap handler.
     */
    final void invalidatePhoto() {
        // Callers that are not photos return here with no change.
        if (!event.isMediaTypePhoto()) return;
        currentAttachment = event.getLocalFileLocation();
        if (currentAttachment == null) return;

        mediaImageView.setVisibility(View.VISIBLE);

        // Show a static frame first; a GIF only animates after it is tapped
        Glide.with(ViewUtil.getContextFromView(mediaImageView))
                .asBitmap()
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .load(currentAttachment)
                .into(mediaImageView);

        // The GIF decision uses the event's media type, not the file contents.
        if (FileUtil.isMediaTypeGif(event.getMediaType())) {
            gifPlayButton.setVisibility(View.VISIBLE);
            // Alias so the nested lambdas and listener refer to this holder explicitly.
            MediaGridViewHolder holder = this;
            mediaImageView.setOnClickListener(v -> {
                holder.gifPlayButton.setVisibility(View.GONE);
                // Using the current static frame as placeholder keeps the cell from going blank
                // while the GIF decodes.
                RequestOptions gifLoadRequestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(holder.mediaImageView.getDrawable());

                Glide.with(ViewUtil.getContextFromView(holder.mediaImageView))
                        .asGif()
                        .apply(gifLoadRequestOptions)
                        .load(holder.currentAttachment)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Plays three times. The end listener then calls invalidatePhoto,
                                // which reloads the still bitmap and re-arms the play button and
                                // first-tap handler.
                                resource.setLoopCount(3);
                                resource.setGifLoopEndedListener(
                                        () -> holder.invalidatePhoto()
                                );
                                return false;
                            }
                        })
                        .into(holder.mediaImageView);

                // After the first tap starts the animation, later taps open the full viewer.
                holder.mediaImageView.setOnClickListener(v1 -> holder.openAttachment(v1));
            });
        } else {
            MediaGridViewHolder holder = this;
            mediaImageView.setOnClickListener(v -> holder.openAttachment(v));
        }
    }

    private void loadVideo() {
        // Same download path as loadImageView, but the image view is not hidden first.
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            //Not downloaded yet, so download the file
            try {
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
            showProgressBar();
        } else {
            currentAttachment = event.getLocalFileLocation();
            hideProgressBar();
            videoContainer.setVisibility(View.VISIBLE);

            // Glide decodes a frame of the local video file as the thumbnail; videoContainer
            // overlays it.
            Glide.with(
                    ViewUtil.getContextFromView(mediaImageView))
                    .asBitmap()
                    .load(currentAttachment)
                    .into(mediaImageView);
        }
    }

    @Optional
    @OnClick(R.id.mediaImageView)
    public void openAttachment(View view) {
        if (event.isMediaTypeVideo()) {
            viewVideo(event, ViewUtil.getContextFromView(mediaImageView));
        } else if (event.isMediaTypePhoto()) {
            viewPicture(event, ViewUtil.getContextFromView(mediaImageView));
        } else if (event.isMediaTypeAudio()) {
            // Audio opens in the same video viewer as video.
            viewVideo(event, ViewUtil.getContextFromView(mediaImageView));
        } else if (event.isMediaTypeOthers()) {
            Toast.makeText(AllerenApp.getContext(), R.string.sharedMediaUnsupportedMedia, Toast.LENGTH_SHORT).show();
        } else {
            LoggingHelper.logException(new Exception(getClass().getCanonicalName() + " hit default"), ExceptionEventBuilder.Severity.Info);
        }
    }

    /**
     * Unlike photo and video, audio shows no progress overlay while downloading.
     */
    private void loadAudioView() {
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            //Not downloaded yet, so download the file
            try {
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
        } else {
            audioContainer.setVisibility(View.VISIBLE);
        }
    }

    private void viewPicture(@NonNull Event event, @NonNull Context context) {
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            // A photo tap only reports that the download is pending; it does not start one.
            Toast.makeText(context, R.string.sharedMediaMediaDownloading, Toast.LENGTH_SHORT).show();
            return;
        }

        // The view's context must be an AppCompatActivity, or this cast throws ClassCastException.
        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(ft, R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);
        // Added to the back stack so Back returns to the grid. commitAllowingStateLoss lets it
        // commit even after the activity's state was saved, at the cost of the transaction not
        // being restored.
        ft.replace(R.id.container, ImageViewerFragment.newInstance(event, false)).addToBackStack(null).commitAllowingStateLoss();
    }

    private void viewVideo(@NonNull Event event, @NonNull Context context) {
        // A tap on an undownloaded video or audio file starts its download and shows a toast. A
        // failed start is only logged.
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            try {
                DownloadMediaService.StartDownloadService(event);
                Toast.makeText(context, R.string.sharedMediaMediaDownloading, Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }
            return;
        }

        FragmentTransaction ft = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        // The enter and exit animations fade; the pop animations slide, unlike viewPicture.
        AllerenFragment.setCustomAnimation(ft, R.animator.fade_in, R.animator.fade_out, R.animator.slide_in_left_reset_alpha, R.animator.slide_out_right);
        ft.replace(R.id.container, VideoViewerFragment.newInstance(event)).addToBackStack(null).commitAllowingStateLoss();
    }
}
