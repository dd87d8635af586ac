/*
 * Connects NumberSoundsFragment to its inflated layout. The constructor looks up the three labels
 * and attaches debounced click listeners that send the back button, ringtone item and text-tone
 * item to the fragment's handlers. The clickable views are kept in fields so that unbind can
 * detach their listeners and drop every reference to the fragment and its views.
 */
package com.alleren.base.number.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class NumberSoundsFragment_ViewBinding implements Unbinder {
  private NumberSoundsFragment target;

  private View headerButtonLeftView;

  private View itemRingToneView;

  private View itemTextToneView;

  @UiThread
  public NumberSoundsFragment_ViewBinding(final NumberSoundsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, or, for typed lookups, if
    // the view has another class; the field name appears in the message.
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", CustomFontTextView.class);
    target.tvRingToneName = Utils.findRequiredViewAsType(source, R.id.tvRingToneName, "field 'tvRingToneName'", CustomFontTextView.class);
    target.tvTextToneName = Utils.findRequiredViewAsType(source, R.id.tvTextToneName, "field 'tvTextToneName'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'onBackPressed'");
    headerButtonLeftView = view;
    // The debouncing listener drops clicks that come too quickly after a handled one, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemRingTone, "method 'goToNumberRingerSetting'");
    itemRingToneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNumberRingerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.itemTextTone, "method 'goToNumberTextToneSetting'");
    itemTextToneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNumberTextToneSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberSoundsFragment target = this.target;
    // A second unbind finds target already null and throws, so the owner must unbind exactly once
    // per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenTitle = null;
    target.tvRingToneName = null;
    target.tvTextToneName = null;

    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
    itemRingToneView.setOnClickListener(null);
    itemRingToneView = null;
    itemTextToneView.setOnClickListener(null);
    itemTextToneView = null;
  }
}
