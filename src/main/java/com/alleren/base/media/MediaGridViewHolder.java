/*
 * Renders one media attachment in a grid cell and sends taps to an AttachmentListener. bind stores
 * the EventViewObject, resetViews clears state left by any previous item, and bindState picks a
 * branch by media kind: video, photo, audio, or anything else as unsupported. When no local file
 * exists yet, the holder asks the listener to download it, and for video and photo it also shows a
 * progress overlay; once a local path exists, it loads the file with Glide. GIF photos show a
 * still with a play button; a tap plays the GIF three times, after which the animation callback
 * reloads the still.
 */
package com.alleren.base.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alleren.base.core.util.ExpiryUtil;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.TouchStateAwareFrameLayout;
import com.alleren.release.R;

import app.alerts.CacheSizeProvider;

import app.analytics4.ErrorLogger;

import app.conversations.EventViewObject;

public class MediaGridViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.presser) TouchStateAwareFrameLayout presser;
    @BindView(R.id.mediaImageView) ImageView mediaImageView;
    @BindView(R.id.ivCenterIcon) ImageView ivCenterIcon;
    @BindView(R.id.attachmentProgressContainer) RelativeLayout attachmentProgressContainer;
    @BindView(R.id.attachmentProgressBar) ProgressBar attachmentProgressBar;
    @BindView(R.id.tvBottomRight) CustomFontTextView tvBottomRight;
    @BindView(R.id.gif_play) ImageView gifPlayButton;

    @BindColor(R.color.dark_background) int backgroundUnsupported;
    @BindColor(R.color.secondary) int backgroundSoundClip;
    @BindDrawable(R.drawable.ic_file_unsupported) Drawable fileUnsupported;
    @BindDrawable(R.drawable.ic_sound) Drawable soundIcon;

    /**
     * The item being shown, set by bind and read by every click and state method, so bind has to
     * run before any of them.
     */
    protected EventViewObject media;

    /**
     * The GIF currently playing, set by ResourceReadyListener and kept so resetViews can detach
     * animationCallback when the holder is reused.
     */
    private GifDrawable gifDrawable;

    /**
     * Local file path last loaded; playGif loads this path, so loadMedia must have set it first.
     */
    private String url = "";

    /**
     * Fires when a GIF finishes its loops and reloads the still image, which also restores the
     * play button and the play-on-tap listener.
     */
    private AnimationCallback animationCallback = new AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            loadMedia();
        }
    };

    public interface AttachmentListener{
        void openMedia(EventViewObject message, Context context);
        void openFile(EventViewObject message, Context context);
        void download(EventViewObject message);
    }

    private AttachmentListener listener;

    public MediaGridViewHolder(View itemView, AttachmentListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(EventViewObject media) {
        this.media = media;

        // Reset first, so visibility and listeners from the item this recycled holder showed
        // before don't carry over to this one.
        resetViews();

        // determine the loading state and display the progress accordingly
        bindState();
    }

    /**
     * Also reached through the binding's debounced listener, although resetViews and loadMedia
     * replace that listener with their own lambdas that end here.
     */
    @OnClick(R.id.presser) @Optional public void openAttachment(View view) {
        // anything that is not a video, image or sound clip is opened as a file
        if (!media.getVideo() && !media.getAudio() && !media.getPhoto()) {
            listener.openFile(media, ViewUtils.getContext(mediaImageView));
        } else {
            listener.openMedia(media, ViewUtils.getContext(mediaImageView));
        }
    }

    private void bindState() {
        // Video is checked before photo and audio, so an item flagged as several kinds takes the
        // first branch that matches.
        if (media.getVideo()) {
            bindPendingState();
        } else if (media.getPhoto()) {
            bindImageState();
        } else if (media.getAudio()) {
            bindSoundState();
        } else {
            bindUnsupportedState();
        }
    }

    private void bindSoundState() {
        // start the download if the url is empty
        if (TextUtils.isEmpty(media.getLocalFileLocation())) {
            // Unlike video and photo, no progress overlay is shown while the clip downloads, and a
            // failed request is only logged.
            try {
                listener.download(media);
            } catch (IllegalStateException e) {
                ErrorLogger.logException(e);
            }
        } else {
            mediaImageView.setBackgroundColor(backgroundSoundClip);
            ivCenterIcon.setImageDrawable(soundIcon);
            ivCenterIcon.setVisibility(View.VISIBLE);
            showDuration(media);
            tvBottomRight.setVisibility(View.VISIBLE);
        }
    }

    private void bindImageState() {
        mediaImageView.setVisibility(View.VISIBLE);
        // start the download for the image
        if (TextUtils.isEmpty(media.getLocalFileLocation())) {
            // Hidden again until a local file exists, so only the progress overlay shows; the
            // VISIBLE above undoes a GONE left by an earlier item.
            mediaImageView.setVisibility(View.GONE);

            try {
                listener.download(media);
            } catch (IllegalStateException e) {
                ErrorLogger.logException(e);
            }

            // Runs even when the download request threw, because that exception is logged and
            // swallowed.
            showProgress();
        } else {
            hideProgress();
            url = media.getLocalFileLocation();
            loadMedia();
        }
    }

    private void bindUnsupportedState() {
        mediaImageView.setBackgroundColor(backgroundUnsupported);
        ivCenterIcon.setImageDrawable(fileUnsupported);
        ivCenterIcon.setVisibility(View.VISIBLE);
        // The bottom label shows the upper-cased file extension for the MIME type, in place of a
        // duration.
        tvBottomRight.setText(CacheSizeProvider.extensionForMimeType(media.getMediaType()).toUpperCase());
        tvBottomRight.setVisibility(View.VISIBLE);
    }

    private void bindPendingState() {
        // start the download if the url is empty
        if (TextUtils.isEmpty(media.getLocalFileLocation())) {
            try {
                listener.download(media);
            } catch (IllegalStateException e) {
                ErrorLogger.logException(e);
            }

            // show attachment progress
            showProgress();
        } else {
            url = media.getLocalFileLocation();
            hideProgress();
            tvBottomRight.setVisibility(View.VISIBLE);
            showDuration(media);
            mediaImageView.setVisibility(View.VISIBLE);
            // Requested as a bitmap, so a video shows only a still here, and unlike loadMedia no
            // disk cache strategy is set.
            Glide.with(ViewUtils.getContext(mediaImageView)).asBitmap().load(url).into(mediaImageView);
        }
    }

    private void resetViews() {
        // reset all the views here
        hideProgress();
        // Replaces the debounced listener installed by the view binding with a plain lambda that
        // still ends in openAttachment.
        presser.setOnClickListener(view -> onPresserClick(view));
        ivCenterIcon.setVisibility(View.GONE);
        gifPlayButton.setVisibility(View.GONE);
        tvBottomRight.setVisibility(View.GONE);

        // Detaches the callback from an earlier item's GIF, so that GIF's end of animation can't
        // call loadMedia for this item.
        if (gifDrawable != null) {
            gifDrawable.unregisterAnimationCallback(animationCallback);
        }
    }

    private void showDuration(EventViewObject media) {
        tvBottomRight.setText(ExpiryUtil.formatMillisDuration(media.getDuration()));
    }

    private void showProgress() {
        attachmentProgressContainer.setVisibility(View.VISIBLE);
        attachmentProgressBar.setVisibility(View.VISIBLE);
        // Progress is set to 0 when shown and to 100 when hidden.
        attachmentProgressBar.setProgress(0);
    }

    private void hideProgress() {
        attachmentProgressContainer.setVisibility(View.GONE);
        attachmentProgressBar.setVisibility(View.GONE);
        attachmentProgressBar.setProgress(100);
    }

    private void loadMedia() {
        // url is assigned inside the condition; non-photo items and photos with a null path leave
        // the views unchanged.
        if (media.getPhoto() && (url = media.getLocalFileLocation()) != null) {
            mediaImageView.setVisibility(View.VISIBLE);
            Glide.with(ViewUtils.getContext(mediaImageView)).asBitmap().apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            ).load(url).into(mediaImageView);

            if (CacheSizeProvider.isGif(media.getMediaType())) {
                gifPlayButton.setVisibility(View.VISIBLE);
                // A GIF first shows a still frame, and the first tap plays the animation instead
                // of opening the attachment.
                presser.setOnClickListener(view -> playGif(view));
            } else {
                presser.setOnClickListener(view -> onPresserClick(view));
            }
        }
    }

    private void openAttachmentClick(View view) {
        openAttachment(view);
    }

    private void playGif(View view) {
        gifPlayButton.setVisibility(View.GONE);

        // keep the current still image shown until the gif is loaded
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(mediaImageView.getDrawable());

        // The listener stores the GifDrawable once it is ready, so its loop count and end callback
        // can be set.
        Glide.with(ViewUtils.getContext(mediaImageView)).asGif().apply(
                options
        ).load(url).listener(new ResourceReadyListener(this)).into(mediaImageView);

        // While the GIF plays, a tap opens the attachment; loadMedia makes playGif the tap action
        // again once the loops finish.
        presser.setOnClickListener(pressedView -> openAttachmentClick(pressedView));
    }

    private void onPresserClick(View view) {
        openAttachment(view);
    }

    /**
     * Static nested class that holds the holder through an explicit field instead of an implicit
     * outer reference.
     */
    private static class ResourceReadyListener implements RequestListener<GifDrawable> {
        final MediaGridViewHolder holder;

        ResourceReadyListener(MediaGridViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Returning false leaves the failure to Glide's own handling for the target.
         */
        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            // do nothing
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            holder.gifDrawable = resource;
            // After three loops, onAnimationEnd fires and loadMedia puts back the still image and
            // the play button.
            holder.gifDrawable.setLoopCount(3);
            holder.gifDrawable.registerAnimationCallback(holder.animationCallback);
            // Returning false lets Glide still deliver the drawable to the ImageView.
            return false;
        }
    }
}
