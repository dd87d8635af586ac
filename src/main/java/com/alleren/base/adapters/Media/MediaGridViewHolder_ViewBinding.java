/*
 * Connects MediaGridViewHolder's fields to views in the inflated item layout and sends taps on the
 * media image to openAttachment. unbind undoes this. Utils.findRequiredView and
 * findRequiredViewAsType throw if an id is missing or the view has the wrong type. The constructor
 * must run on the UI thread.
 */
package com.alleren.base.adapters.Media;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class MediaGridViewHolder_ViewBinding implements Unbinder {
    private MediaGridViewHolder target;

    /**
     * Kept so unbind can detach the click listener after the holder's fields are nulled.
     */
    private View view2131362623;

    @UiThread
    public MediaGridViewHolder_ViewBinding(final MediaGridViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mediaImageView, "field 'mediaImageView'");
        target.mediaImageView = Utils.castView(view, R.id.mediaImageView, "field 'mediaImageView'", ImageView.class);
        view2131362623 = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAttachment(p0);
            }
        });
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoAttachmentContainer, "field 'videoContainer'", RelativeLayout.class);
        target.attachmentProgressContainer = Utils.findRequiredViewAsType(source, R.id.attachmentProgressContainer, "field 'attachmentProgressContainer'", RelativeLayout.class);
        target.attachmentProgressBar = Utils.findRequiredViewAsType(source, R.id.attachmentProgressBar, "field 'attachmentProgressBar'", ProgressBar.class);
        target.audioContainer = Utils.findRequiredViewAsType(source, R.id.audioAttachmentContainer, "field 'audioContainer'", RelativeLayout.class);
        target.gifPlayButton = Utils.findRequiredViewAsType(source, R.id.gif_play, "field 'gifPlayButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaGridViewHolder target = this.target;
        // A second unbind throws instead of failing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;

        target.mediaImageView = null;
        target.videoContainer = null;
        target.attachmentProgressContainer = null;
        target.attachmentProgressBar = null;
        target.audioContainer = null;
        target.gifPlayButton = null;

        view2131362623.setOnClickListener(null);
        view2131362623 = null;
    }
}
