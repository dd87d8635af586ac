/*
 * Shows a photo message. Once the file is local, a still bitmap is loaded with Glide at a fixed
 * size; until then a download starts and the progress bar shows. For GIF media the still frame
 * carries a play button, and the first tap plays the animation three times. After that,
 * invalidatePhoto runs again and restores the still frame, button and tap handler. Other taps open
 * the picture through the base callback.
 */
package com.alleren.base.components.messaging.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alleren.base.R;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.util.FileUtil;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.services.DownloadMediaService;

public class ImageMessageViewHolder extends BaseEventMessageViewHolder {

    @BindView(R.id.history_ivAttachment)
    ImageView ivAttachment;

    @BindView(R.id.gif_play)
    ImageView gifPlayButton;

    @BindDimen(R.dimen.mmsImageWidth)
    int imageSizeInPx;

    public ImageMessageViewHolder(View view) {
        super(view);

        ButterKnife.bind(this, view);
    }

    @Override
    public void recycleView() {
        super.recycleView();

        // The play button starts hidden for the next event, and invalidatePhoto shows it again
        // only for GIFs.
        gifPlayButton.setVisibility(View.GONE);
    }

    @Override
    protected void loadBody() {
        if (TextUtils.isEmpty(event.getLocalFileLocation())) {
            ivAttachment.setVisibility(View.GONE);

            try {
                DownloadMediaService.StartDownloadService(event);
            } catch (IllegalStateException e) {
                LoggingHelper.logException(e);
            }

            showProgressBar();
            return;
        }

        hideProgressBar();
        invalidatePhoto();
    }

    public void invalidatePhoto() {
        // Returns early for non-photo events or a null path, leaving the view as it was.
        if (!event.isMediaTypePhoto())
            return;

        final String localFileLocation = event.getLocalFileLocation();
        if (localFileLocation == null)
            return;

        final ImageMessageViewHolder holder = this;

        ivAttachment.setVisibility(View.VISIBLE);

        // override with one value sets both width and height to imageSizeInPx, and
        // DiskCacheStrategy.ALL caches both the original and the resized result.
        Glide.with(ViewUtil.getContextFromView(ivAttachment))
                .asBitmap()
                .apply(new RequestOptions()
                        .override(imageSizeInPx)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .load(localFileLocation)
                .into(ivAttachment);

        if (FileUtil.isMediaTypeGif(event.getMediaType())) {
            gifPlayButton.setVisibility(View.VISIBLE);

            // The first tap swaps the still frame for the animated GIF, then rebinds the view so
            // that later taps open the picture.
            ivAttachment.setOnClickListener(view -> {

                gifPlayButton.setVisibility(View.GONE);

                // The placeholder is a copy of the current still bitmap, so the frame stays
                // visible while the GIF loads even after the still request is cleared from this
                // view.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(holder.copyDrawable(holder.ivAttachment.getDrawable()));

                Glide.with(ViewUtil.getContextFromView(holder.ivAttachment))
                        .asGif()
                        .apply(options)
                        .load(localFileLocation)
                        .listener(new RequestListener<GifDrawable>() {
                            // Both callbacks return false, so Glide still applies its normal
                            // failure handling and sets the loaded GIF on the view.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                                // Play the animation three times, then show the still image again
                                resource.setLoopCount(3);

                                resource.setGifLoopEndedListener(() -> {
                                    // Reloading the still image ends the playback, shows the play
                                    // button again and restores the first-tap handler.
                                    holder.invalidatePhoto();
                                });

                                return false;
                            }
                        })
                        .into(holder.ivAttachment);
                holder.ivAttachment.setOnClickListener(view2 -> {
                    holder.showPicture();
                });
            });
        } else {
            ivAttachment.setOnClickListener(view -> holder.showPicture());
        }
    }

    private Drawable copyDrawable(Drawable drawable) {
        // Only a live BitmapDrawable is copied, keeping its config or falling back to ARGB_8888
        // when getConfig returns null, and the copy is immutable. Other drawables and recycled
        // bitmaps are returned unchanged.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
                return new BitmapDrawable(ivAttachment.getResources(), bitmap.copy(config, false));
            }
        }
        return drawable;
    }

    @OnLongClick(R.id.history_ivAttachment)
    public boolean showImageOptionsDialog(View view) {
        ViewUtil.showSaveDialog(event, R.string.savePictureToGallery, R.string.couldNotSavePictureNoAccess, view);
        // Returning true consumes the long click, so no tap handler fires after it.
        return true;
    }
}
