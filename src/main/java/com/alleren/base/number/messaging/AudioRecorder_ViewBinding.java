/*
 * Fills AudioRecorder's six bound view fields from its inflated layout and clears them again. The
 * constructor finds each view by id, with the given type where one is named, and fails if a view
 * is missing. unbind nulls every field and can be called only once.
 */
package com.alleren.base.number.messaging;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class AudioRecorder_ViewBinding implements Unbinder {
  private AudioRecorder target;

  public AudioRecorder_ViewBinding(AudioRecorder target, View source) {
    this.target = target;

    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.mic = Utils.findRequiredViewAsType(source, R.id.mic, "field 'mic'", ImageView.class);
    target.cancelPrompt = Utils.findRequiredViewAsType(source, R.id.cancel_prompt, "field 'cancelPrompt'", CustomFontTextView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.redPulseContainer = Utils.findRequiredView(source, R.id.red_pulse_container, "field 'redPulseContainer'");
    target.redPulse = Utils.findRequiredView(source, R.id.red_pulse, "field 'redPulse'");
  }

  @Override
  public void unbind() {
    // Clearing target before the fields are nulled makes a second unbind hit the check above and
    // throw.
    AudioRecorder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timer = null;
    target.mic = null;
    target.cancelPrompt = null;
    target.infoContainer = null;
    target.redPulseContainer = null;
    target.redPulse = null;
  }
}
