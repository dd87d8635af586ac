/*
 * Connects a DeviceSettingsFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the matching fragment field, then attaches debounced click
 * listeners that call the fragment's handlers. Views that have listeners are also kept here so
 * unbind can detach them. unbind sets the fragment fields to null, removes the listeners and works
 * once; a second call throws.
 */
package com.alleren.base.settings.device;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class DeviceSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the binding has already been
   * cleared.
   */
  private DeviceSettingsFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners; the title and switch
   * rows have no listener and are not kept.
   */
  private View passcodeLockScreenView;

  private View changePasscodeView;

  private View passcodeTimeoutView;

  private View appPermissionsView;

  private View cachedDataView;

  private View backButtonView;

  public DeviceSettingsFragment_ViewBinding(final DeviceSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the description text if the id is missing or the view has the wrong
    // type, so a layout without any of these ids cannot be bound.
    target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
    view = Utils.findRequiredView(source, R.id.passcode_lock_screen, "field 'passCodeLockScreenSettings' and method 'onPasscodeLockScreenClicked'");
    target.passCodeLockScreenSettings = Utils.castView(view, R.id.passcode_lock_screen, "field 'passCodeLockScreenSettings'", SettingsItemView.class);
    passcodeLockScreenView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeLockScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_passcode_pin, "field 'changePasscodeSettings' and method 'onChangePasscodeClicked'");
    target.changePasscodeSettings = Utils.castView(view, R.id.change_passcode_pin, "field 'changePasscodeSettings'", SettingsItemView.class);
    changePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasscodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.passcode_lock_screen_timeout, "field 'passCodeLockScreenTimeout' and method 'onPasscodeTimeoutClicked'");
    target.passCodeLockScreenTimeout = Utils.castView(view, R.id.passcode_lock_screen_timeout, "field 'passCodeLockScreenTimeout'", SettingsItemView.class);
    passcodeTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasscodeTimeoutClicked();
      }
    });
    target.passcodeTouchId = Utils.findRequiredViewAsType(source, R.id.passcode_touch_id, "field 'passcodeTouchId'", SettingsItemView.class);
    target.inAppSoundSettings = Utils.findRequiredViewAsType(source, R.id.in_app_sound, "field 'inAppSoundSettings'", SettingsItemView.class);
    target.inAppVibrateSettings = Utils.findRequiredViewAsType(source, R.id.in_app_vibrate, "field 'inAppVibrateSettings'", SettingsItemView.class);
    target.callProximitySensorSettings = Utils.findRequiredViewAsType(source, R.id.call_proximity_sensor, "field 'callProximitySensorSettings'", SettingsItemView.class);
    view = Utils.findRequiredView(source, R.id.app_permissions, "field 'appPermissionSettings' and method 'onAppPermissionsClicked'");
    target.appPermissionSettings = Utils.castView(view, R.id.app_permissions, "field 'appPermissionSettings'", SettingsItemView.class);
    appPermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppPermissionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cached_data, "field 'cachedData' and method 'onCachedDataClicked'");
    target.cachedData = Utils.castView(view, R.id.cached_data, "field 'cachedData'", SettingsItemView.class);
    cachedDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCachedDataClicked();
      }
    });
    // The back button has no field in the fragment; only its listener is bound, and the clicked
    // view is passed to backButtonPressed.
    view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonPressed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingsFragment target = this.target;
    // target is set to null right after this check, so any later call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScreenTitle = null;
    target.passCodeLockScreenSettings = null;
    target.changePasscodeSettings = null;
    target.passCodeLockScreenTimeout = null;
    target.passcodeTouchId = null;
    target.inAppSoundSettings = null;
    target.inAppVibrateSettings = null;
    target.callProximitySensorSettings = null;
    target.appPermissionSettings = null;
    target.cachedData = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it.
    passcodeLockScreenView.setOnClickListener(null);
    passcodeLockScreenView = null;
    changePasscodeView.setOnClickListener(null);
    changePasscodeView = null;
    passcodeTimeoutView.setOnClickListener(null);
    passcodeTimeoutView = null;
    appPermissionsView.setOnClickListener(null);
    appPermissionsView = null;
    cachedDataView.setOnClickListener(null);
    cachedDataView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
