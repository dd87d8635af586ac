/*
 * Binds a NumberGreetingFragment to a root view. The constructor looks up child views into the
 * fragment's fields, attaches click handlers that call onSaveClicked, onPlayButtonClicked and
 * onHeaderButtonLeftClicked, and resolves four colour resources. The clickable views are kept so
 * that unbind can detach their listeners and clear every bound field. Unbind may succeed only
 * once; a second call throws IllegalStateException.
 */
package com.alleren.base.number.settings;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.widgets.CircularProgressBar;
import com.alleren.base.widgets.customFont.CustomFontTextView;

import space.siy.waveformview.FixedWaveFormView;

/**
 * Implements Unbinder so the owner can release the bindings through unbind.
 */
public final class NumberGreetingFragment_ViewBinding implements Unbinder {
  private NumberGreetingFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View saveView;

  private View playView;

  private View headerButtonLeftView;

  public NumberGreetingFragment_ViewBinding(final NumberGreetingFragment target, View source) {
    this.target = target;

    View view;
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    // Unlike the required lookups, which fail when the id is absent, this plain findViewById
    // leaves progressbar null when the layout has no such view.
    target.progressbar = source.findViewById(R.id.progress_bar);
    // A single lookup serves both the btnSave field and the click target, so both refer to the
    // same view.
    view = Utils.findRequiredView(source, R.id.button_save, "method 'onSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.button_save, "field 'btnSave'", Button.class);
    saveView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to the fragment
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPlay, "method 'onPlayButtonClicked'");
    target.buttonPlay = Utils.castView(view, R.id.buttonPlay, "field 'buttonPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayButtonClicked();
      }
    });
    target.pbRecord = Utils.findRequiredViewAsType(source, R.id.pb_record, "field 'pbRecord'", CircularProgressBar.class);
    target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", RelativeLayout.class);
    target.swEnableCustomGreeting = Utils.findRequiredViewAsType(source, R.id.sw_enable_custom_greeting, "field 'swEnableCustomGreeting'", SwitchCompat.class);
    target.loGreetingPlayer = Utils.findRequiredViewAsType(source, R.id.lo_greeting_player, "field 'loGreetingPlayer'", ConstraintLayout.class);
    target.waveFormView = Utils.findRequiredViewAsType(source, R.id.waveFormView, "field 'waveFormView'", FixedWaveFormView.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'screenTitle'", CustomFontTextView.class);
    target.tvRecordingDescription = Utils.findRequiredViewAsType(source, R.id.number_recording_description, "field 'tvRecordingDescription'", CustomFontTextView.class);
    // The header button is bound only for its click and does not get a fragment field.
    view = Utils.findRequiredView(source, R.id.header_button_left, "method 'onHeaderButtonLeftClicked'");
    headerButtonLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderButtonLeftClicked();
      }
    });
    Context context = source.getContext();
    // Colours are resolved once, against the source view's context, and stored as plain ints in
    // the fragment.
    target.recordButtonPressedColor = ContextCompat.getColor(context, 2131099789);
    target.recordButtonColor = ContextCompat.getColor(context, 2131099787);
    target.transparentColor = ContextCompat.getColor(context, 2131100021);
    target.primaryColor = ContextCompat.getColor(context, 2131099973);
  }

  @Override
  public void unbind() {
    NumberGreetingFragment target = this.target;
    // target doubles as the bound flag; it is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call throws.
    this.target = null;

    target.btnRecord = null;
    target.progressbar = null;
    target.btnSave = null;
    target.buttonPlay = null;
    target.pbRecord = null;
    target.switchLayout = null;
    target.swEnableCustomGreeting = null;
    target.loGreetingPlayer = null;
    target.waveFormView = null;
    target.screenTitle = null;
    target.tvRecordingDescription = null;

    // Removing the listeners stops the views from holding on to the fragment through these
    // handlers.
    saveView.setOnClickListener(null);
    saveView = null;
    playView.setOnClickListener(null);
    playView = null;
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
