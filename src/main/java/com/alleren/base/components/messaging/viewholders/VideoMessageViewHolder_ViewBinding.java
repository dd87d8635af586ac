/*
 * Binds VideoMessageViewHolder's container and thumbnail after the base binding, and attaches a
 * debounced tap and a long-press listener that forward to the holder. It also reads the thumbnail
 * size in pixels from resources. unbind clears the fields and both listeners before calling the
 * base unbind, and a second call throws.
 */
package com.alleren.base.components.messaging.viewholders;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;

public class VideoMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {

    private VideoMessageViewHolder target;

    /**
     * Kept so unbind can detach both listeners after the holder's image field has been nulled.
     */
    private View ivVideoThumbnailView;

    @UiThread
    public VideoMessageViewHolder_ViewBinding(VideoMessageViewHolder target, View view) {
        super(target, view);
        this.target = target;

        target.videoAttachmentContainer = Utils.findRequiredViewAsType(view, R.id.videoAttachmentContainer, "field 'videoAttachmentContainer'", RelativeLayout.class);

        View view1;
        // The view is looked up once and used for the field and both listeners; the description
        // names all three so a missing view reports every binding that needed it.
        view1 = Utils.findRequiredView(view, R.id.history_ivVideoAttachment, "field 'ivVideoThumbnailAttachment', method 'viewVideo', and method 'showVideoOptionsDialog'");
        // castView throws, naming the field, if the found view is not an ImageView.
        target.ivVideoThumbnailAttachment = Utils.castView(view1, R.id.history_ivVideoAttachment, "field 'ivVideoThumbnailAttachment'", ImageView.class);
        ivVideoThumbnailView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewVideo(view);
            }
        });
        // The long press is not debounced and returns the holder's result, which decides whether
        // the event is consumed.
        view1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return target.showVideoOptionsDialog(view);
            }
        });


        Resources res = view.getContext().getResources();
        // getDimensionPixelSize converts the dimension to whole pixels for the current display
        // density.
        target.imageSizeInPx = res.getDimensionPixelSize(R.dimen.mmsImageWidth);
    }

    @Override
    public void unbind() {
        VideoMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoAttachmentContainer = null;
        target.ivVideoThumbnailAttachment = null;

        // Both listeners are removed so the view stops referencing the holder.
        ivVideoThumbnailView.setOnClickListener(null);
        ivVideoThumbnailView.setOnLongClickListener(null);
        ivVideoThumbnailView = null;

        super.unbind();
    }
}
