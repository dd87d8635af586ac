/*
 * Binds the image view and GIF play button to the holder, sends long clicks on the image to
 * showImageOptionsDialog and reads the image width dimension in pixels, after the base binding has
 * run. unbind clears these, then calls the base unbind.
 */
package com.alleren.base.components.messaging.viewholders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alleren.base.R;

public class ImageMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {
  private ImageMessageViewHolder target;

  private View historyIvAttachmentView;

  @UiThread
  public ImageMessageViewHolder_ViewBinding(final ImageMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both views are required, so any layout used with this holder must contain them.
    view = Utils.findRequiredView(source, R.id.history_ivAttachment, "field 'ivAttachment' and method 'showImageOptionsDialog'");
    target.ivAttachment = Utils.castView(view, R.id.history_ivAttachment, "field 'ivAttachment'", ImageView.class);
    historyIvAttachmentView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showImageOptionsDialog(p0);
      }
    });
    target.gifPlayButton = Utils.findRequiredViewAsType(source, R.id.gif_play, "field 'gifPlayButton'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // This pixel size is the override size used when loading the still image.
    target.imageSizeInPx = res.getDimensionPixelSize(R.dimen.mmsImageWidth);
  }

  @Override
  public void unbind() {
    ImageMessageViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Nulling target first makes a second unbind throw instead of touching cleared fields.
    this.target = null;

    target.ivAttachment = null;
    target.gifPlayButton = null;

    historyIvAttachmentView.setOnLongClickListener(null);
    historyIvAttachmentView = null;

    super.unbind();
  }
}
