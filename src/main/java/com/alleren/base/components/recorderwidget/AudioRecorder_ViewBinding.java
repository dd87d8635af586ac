/*
 * Fills AudioRecorder's view fields by id and clears them again. Each lookup in the constructor
 * fails if its view is missing or, for typed fields, of the wrong class. unbind nulls every field
 * and can succeed only once.
 */
package com.alleren.base.components.recorderwidget;

import android.view.View;
import android.widget.Chronometer;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;

public class AudioRecorder_ViewBinding implements Unbinder {
  private AudioRecorder target;

  @UiThread
  public AudioRecorder_ViewBinding(AudioRecorder target) {
    // With no separate source, the views are looked up inside target itself.
    this(target, target);
  }

  @UiThread
  public AudioRecorder_ViewBinding(AudioRecorder target, View source) {
    this.target = target;

    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", Chronometer.class);
    target.mic = Utils.findRequiredView(source, R.id.mic, "field 'mic'");
    target.cancelPrompt = Utils.findRequiredViewAsType(source, R.id.cancel_prompt, "field 'cancelPrompt'", CustomFontTextView.class);
    target.infoContainer = Utils.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.redPulseContainer = Utils.findRequiredView(source, R.id.red_pulse_container, "field 'redPulseContainer'");
    target.redPulse = Utils.findRequiredView(source, R.id.red_pulse, "field 'redPulse'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecorder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding cannot be unbound again.
    this.target = null;

    target.timer = null;
    target.mic = null;
    target.cancelPrompt = null;
    target.infoContainer = null;
    target.redPulseContainer = null;
    target.redPulse = null;
  }
}
