/*
 * Copies views from an inflated message item into a VideoMessageViewHolder's fields and wires the
 * attachment image so a tap calls viewVideo and a long press calls showVideoOptionsDialog. The
 * superclass binding runs first, then this class adds the video-specific fields. unbind clears
 * this class's fields and listeners and then lets the superclass clear its own. A binding can be
 * unbound once: the first call clears the target reference, and a second call throws.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class VideoMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
    private VideoMessageViewHolder target10;

    private View attachmentView;

    public VideoMessageViewHolder_ViewBinding(VideoMessageViewHolder target10, View source) {
        super(target10, source);
        this.target10 = target10;
        // Plain findViewById is used here, so progressContainer is left null if the layout lacks
        // this id, while the required lookups below fail instead.
        target10.progressContainer = source.findViewById(R.id.progressContainer);

        View view = Utils.findRequiredView(source, R.id.history_ivAttachment, "field 'ivAttachment', method 'viewVideo', and method 'showVideoOptionsDialog'");
        target10.ivAttachment = Utils.castView(view, R.id.history_ivAttachment, "field 'ivAttachment'", ImageView.class);
        // Kept so unbind can detach both listeners from the same view after the holder's field is
        // nulled.
        this.attachmentView = view;
        // The debouncing listener drops repeat taps that arrive before it resets, so a fast double
        // tap opens the video once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target10.viewVideo(clicked);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                // The holder's return value decides whether the long press is consumed; returning
                // false lets Android also deliver the ordinary click when the finger lifts.
                return target10.showVideoOptionsDialog(clicked);
            }
        });

        target10.videoInfoContainer = Utils.findRequiredView(source, R.id.videoInfoContainer, "field 'videoInfoContainer'");
        target10.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tvVideoDuration, "field 'tvVideoDuration'", CustomFontTextView.class);
        // Resolved once at bind time against the item's context, so the holder reads a ready int
        // instead of looking the color up per use.
        target10.selectedImageTint = ContextCompat.getColor(source.getContext(), R.color.secondary_60_percent_alpha);
    }

    @Override
    public void unbind() {
        VideoMessageViewHolder target10 = this.target10;
        // Guards against a second unbind, which would otherwise null fields a new binding may have
        // set.
        if (target10 == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target10 = null;
        target10.progressContainer = null;
        target10.ivAttachment = null;
        target10.videoInfoContainer = null;
        target10.tvVideoDuration = null;
        this.attachmentView.setOnClickListener(null);
        this.attachmentView.setOnLongClickListener(null);
        this.attachmentView = null;
        // Called last so the superclass clears its fields only after this class has detached its
        // own listeners.
        super.unbind();
    }
}
