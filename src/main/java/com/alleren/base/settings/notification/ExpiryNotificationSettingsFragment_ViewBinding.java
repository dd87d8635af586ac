/*
 * Connects ExpiryNotificationSettingsFragment to an inflated layout. The constructor looks up the
 * title and six switch items by id, stores them in the fragment's fields, and routes back-button
 * clicks to backButtonPressed. unbind reverses both steps and may be called only once.
 */
package com.alleren.base.settings.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class ExpiryNotificationSettingsFragment_ViewBinding implements Unbinder {
  private ExpiryNotificationSettingsFragment target;

  private View headerButtonLeftView;

  public ExpiryNotificationSettingsFragment_ViewBinding(
      final ExpiryNotificationSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // the view is not of the given class.
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    target.hour72Settings = Utils.findRequiredViewAsType(source, R.id.hour72, "field 'hour72Settings'", SettingsItemView.class);
    target.hour48Settings = Utils.findRequiredViewAsType(source, R.id.hour48, "field 'hour48Settings'", SettingsItemView.class);
    target.hour24Settings = Utils.findRequiredViewAsType(source, R.id.hour24, "field 'hour24Settings'", SettingsItemView.class);
    target.hour1Settings = Utils.findRequiredViewAsType(source, R.id.hour1, "field 'hour1Settings'", SettingsItemView.class);
    target.expiredSettings = Utils.findRequiredViewAsType(source, R.id.expired, "field 'expiredSettings'", SettingsItemView.class);
    target.restoreWithFeeSettings = Utils.findRequiredViewAsType(source, R.id.restoreWithFee, "field 'restoreWithFeeSettings'", SettingsItemView.class);
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    headerButtonLeftView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread has handled
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpiryNotificationSettingsFragment target = this.target;
    // Clearing target first makes unbind one-shot; a second call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.hour72Settings = null;
    target.hour48Settings = null;
    target.hour24Settings = null;
    target.hour1Settings = null;
    target.expiredSettings = null;
    target.restoreWithFeeSettings = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment reachable.
    headerButtonLeftView.setOnClickListener(null);
    headerButtonLeftView = null;
  }
}
