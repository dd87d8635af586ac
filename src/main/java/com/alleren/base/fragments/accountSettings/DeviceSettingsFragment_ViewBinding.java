/*
 * Connects DeviceSettingsFragment's bound fields and click handlers to an inflated layout, and
 * undoes that in unbind. The constructor finds each id in source, assigns typed views to the
 * fragment and installs click listeners that call the matching handler. Views that have a listener
 * are also kept here so unbind can detach it. ButterKnife.bind in the fragment returns this
 * object, and the fragment calls unbind on it in onDestroyView.
 */
package com.alleren.base.fragments.accountSettings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.SettingsItemView;

public class DeviceSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings have already been released.
   */
  private DeviceSettingsFragment target;

  /**
   * Views with click listeners are held only so unbind can remove those listeners.
   */
  private View passCodeLockScreenButton;

  private View changePasscodeButton;

  private View passCodeLockScreenTimeoutButton;

  private View appPermissionsButton;

  private View backButton;

  private View cachedDataButton;

  @UiThread
  public DeviceSettingsFragment_ViewBinding(final DeviceSettingsFragment target, View source) {
    this.target = target;

    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id; castView then
    // checks that the view is a SettingsItemView.
    view = Utils.findRequiredView(source, R.id.passcode_lock_screen, "field 'passCodeLockScreenSettings' and method 'onPasscodeLockScreenClicked'");
    target.passCodeLockScreenSettings = Utils.castView(view, R.id.passcode_lock_screen, "field 'passCodeLockScreenSettings'", SettingsItemView.class);
    passCodeLockScreenButton = view;
    // ButterKnife's debouncing listener drops a quick repeat click, so a double tap does not open
    // two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeLockScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_passcode_pin, "field 'changePasscodeSettings' and method 'onChangePasscodeClicked'");
    target.changePasscodeSettings = Utils.castView(view, R.id.change_passcode_pin, "field 'changePasscodeSettings'", SettingsItemView.class);
    changePasscodeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasscodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.passcode_lock_screen_timeout, "field 'passCodeLockScreenTimeout' and method 'onPasscodeTimeoutClicked'");
    target.passCodeLockScreenTimeout = Utils.castView(view, R.id.passcode_lock_screen_timeout, "field 'passCodeLockScreenTimeout'", SettingsItemView.class);
    passCodeLockScreenTimeoutButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeTimeoutClicked();
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here.
    target.tvPasscodeTimeoutDuration = Utils.findRequiredViewAsType(source, R.id.passcode_timeout_dutation, "field 'tvPasscodeTimeoutDuration'", CustomFontTextView.class);
    target.inAppSoundSettings = Utils.findRequiredViewAsType(source, R.id.in_app_sound, "field 'inAppSoundSettings'", SettingsItemView.class);
    target.inAppVibrateSettings = Utils.findRequiredViewAsType(source, R.id.in_app_vibrate, "field 'inAppVibrateSettings'", SettingsItemView.class);
    target.callProximitySensorSettings = Utils.findRequiredViewAsType(source, R.id.call_proximity_sensor, "field 'callProximitySensorSettings'", SettingsItemView.class);
    view = Utils.findRequiredView(source, R.id.app_permissions, "field 'appPermissionSettings' and method 'onAppPermissionsClicked'");
    target.appPermissionSettings = Utils.castView(view, R.id.app_permissions, "field 'appPermissionSettings'", SettingsItemView.class);
    appPermissionsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppPermissionsClicked();
      }
    });
    // The back button and the cached-data row have no fragment field; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only the back handler takes the clicked view, so p0 is passed on to it.
        target.backButtonPressed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cached_data, "method 'onCachedDataClicked'");
    cachedDataButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCachedDataClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingsFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are nulled so the fragment can outlive its view without holding on to
    // it.
    target.tvScreenTitle = null;
    target.passCodeLockScreenSettings = null;
    target.changePasscodeSettings = null;
    target.passCodeLockScreenTimeout = null;
    target.tvPasscodeTimeoutDuration = null;
    target.inAppSoundSettings = null;
    target.inAppVibrateSettings = null;
    target.callProximitySensorSettings = null;
    target.appPermissionSettings = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the fragment.
    passCodeLockScreenButton.setOnClickListener(null);
    passCodeLockScreenButton = null;
    changePasscodeButton.setOnClickListener(null);
    changePasscodeButton = null;
    passCodeLockScreenTimeoutButton.setOnClickListener(null);
    passCodeLockScreenTimeoutButton = null;
    appPermissionsButton.setOnClickListener(null);
    appPermissionsButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    cachedDataButton.setOnClickListener(null);
    cachedDataButton = null;
  }
}
