/*
 * Binds MediaGridViewHolder's views and resources from its item view. The constructor looks up
 * each required view by id and casts it to the field's type, attaches a debounced click listener
 * to presser that calls openAttachment, and resolves two colors and two drawables through the item
 * view's context. unbind clears every view field and the presser listener, and may run only once.
 */
package com.alleren.base.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.base.widgets.layouts.TouchStateAwareFrameLayout;
import com.alleren.release.R;

public class MediaGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private MediaGridViewHolder target;

  /**
   * Kept separately so unbind can remove the click listener after target.presser is cleared.
   */
  private View presserView;

  public MediaGridViewHolder_ViewBinding(final MediaGridViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.presser, "field 'presser'");
    target.presser = Utils.castView(view, R.id.presser, "field 'presser'", TouchStateAwareFrameLayout.class);
    presserView = view;
    // Debounced, so a quick repeat tap is dropped; the holder's resetViews later replaces this
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAttachment(p0);
      }
    });
    target.mediaImageView = Utils.findRequiredViewAsType(source, R.id.mediaImageView, "field 'mediaImageView'", ImageView.class);
    target.ivCenterIcon = Utils.findRequiredViewAsType(source, R.id.ivCenterIcon, "field 'ivCenterIcon'", ImageView.class);
    target.attachmentProgressContainer = Utils.findRequiredViewAsType(source, R.id.attachmentProgressContainer, "field 'attachmentProgressContainer'", RelativeLayout.class);
    target.attachmentProgressBar = Utils.findRequiredViewAsType(source, R.id.attachmentProgressBar, "field 'attachmentProgressBar'", ProgressBar.class);
    target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tvBottomRight, "field 'tvBottomRight'", CustomFontTextView.class);
    target.gifPlayButton = Utils.findRequiredViewAsType(source, R.id.gif_play, "field 'gifPlayButton'", ImageView.class);

    // Colors and drawables are resolved once per holder from the item view's context, so that
    // context's theme and configuration decide them.
    Context context = source.getContext();
    target.backgroundUnsupported = ContextCompat.getColor(context, R.color.dark_background);
    target.backgroundSoundClip = ContextCompat.getColor(context, R.color.secondary);
    target.fileUnsupported = ContextCompat.getDrawable(context, R.drawable.ic_file_unsupported);
    target.soundIcon = ContextCompat.getDrawable(context, R.drawable.ic_sound);
  }

  @Override
  public void unbind() {
    MediaGridViewHolder target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.presser = null;
    target.mediaImageView = null;
    target.ivCenterIcon = null;
    target.attachmentProgressContainer = null;
    target.attachmentProgressBar = null;
    target.tvBottomRight = null;
    target.gifPlayButton = null;

    presserView.setOnClickListener(null);
    presserView = null;
  }
}
