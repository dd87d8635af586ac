/*
 * Finds the waveform player by id, assigns it to the holder and sends its long clicks to
 * showAudioOptionsDialog, after the base binding has set up the shared bubble views. unbind undoes
 * this for this class before the base unbind runs, and a second call throws IllegalStateException.
 */
package com.alleren.base.components.messaging.viewholders;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.WaveFormPlayer;

public class AudioMessageViewHolder_ViewBinding extends BaseEventMessageViewHolder_ViewBinding {
  private AudioMessageViewHolder target;

  private View historyIvAudioAttachmentView;

  @UiThread
  public AudioMessageViewHolder_ViewBinding(final AudioMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id, so any layout used with this holder
    // must contain the player.
    view = Utils.findRequiredView(source, R.id.history_ivAudioAttachment, "field 'history_ivAudioAttachment' and method 'showAudioOptionsDialog'");
    target.history_ivAudioAttachment = Utils.castView(view, R.id.history_ivAudioAttachment, "field 'history_ivAudioAttachment'", WaveFormPlayer.class);
    historyIvAudioAttachmentView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showAudioOptionsDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AudioMessageViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.history_ivAudioAttachment = null;

    historyIvAudioAttachmentView.setOnLongClickListener(null);
    historyIvAudioAttachmentView = null;

    super.unbind();
  }
}
