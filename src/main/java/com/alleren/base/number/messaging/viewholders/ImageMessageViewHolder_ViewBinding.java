/*
 * Binds an ImageMessageViewHolder: it finds the attachment image, the optional progress container
 * and the optional GIF play button, attaches a long-press handler that opens image options, and
 * resolves the selection tint colour. unbind clears those fields and the listener, then calls the
 * base unbind; no click listener is set on these views.
 */
package com.alleren.base.number.messaging.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.alleren.base.number.messaging.BaseEventViewObjectViewHolder_ViewBinding;
import com.alleren.release.R;

public final class ImageMessageViewHolder_ViewBinding extends BaseEventViewObjectViewHolder_ViewBinding {
  private ImageMessageViewHolder target;

  private View viewAttachment;

  public ImageMessageViewHolder_ViewBinding(final ImageMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Plain findViewById, so progressContainer is null when the layout has no such view.
    target.progressContainer = source.findViewById(R.id.progressContainer);
    View view;
    view = Utils.findRequiredView(source, R.id.history_ivAttachment, "field 'ivAttachment' and method 'showImageOptionsDialog'");
    // The same view is looked up again by its own id, so ivAttachment is the required view cast to
    // ImageView.
    target.ivAttachment = Utils.findOptionalViewAsType(view, R.id.history_ivAttachment, "field 'ivAttachment'", ImageView.class);
    viewAttachment = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The pressed view goes to the holder, and its boolean result tells Android whether the
        // long press was consumed.
        return target.showImageOptionsDialog(v);
      }
    });
    // gifPlayButton is null when the layout has no gif_play view.
    target.gifPlayButton = Utils.findOptionalViewAsType(source, R.id.gif_play, "field 'gifPlayButton'", ImageView.class);
    target.selectedImageTint = ContextCompat.getColor(source.getContext(), R.color.secondary_60_percent_alpha);
  }

  @Override
  public void unbind() {
    ImageMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressContainer = null;
    target.ivAttachment = null;
    target.gifPlayButton = null;

    viewAttachment.setOnLongClickListener(null);
    viewAttachment = null;

    super.unbind();
  }
}
