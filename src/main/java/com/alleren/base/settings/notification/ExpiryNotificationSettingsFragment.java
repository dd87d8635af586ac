/*
 * Shows a notification settings screen whose switches start from the stored flags, and reschedules
 * expiry jobs when the screen goes away. onAttach injects settings and jobManager, onCreateView
 * binds the views and calls setupSwitches, which reads settings, and each toggle handler writes
 * one flag back. onDetach then asks jobManager to schedule for accounts and for all numbers.
 * Injection must come before view creation. Rescheduling happens once, at detach, rather than on
 * each toggle.
 */
package com.alleren.base.settings.notification;

import dagger.android.support.AndroidSupportInjection;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.analytics4.ErrorLogger;

/**
 * Settings screen with one switch per expiry notice (72, 48, 24 and 1 hour before, on expiry, and
 * restore with fee); each switch writes straight through to AllerenSettings.
 */
public class ExpiryNotificationSettingsFragment extends BaseFragment {
    /**
     * Package-private rather than private so the injector in this package can assign it; it holds
     * nothing until onAttach has run injection.
     */
    AllerenSettings settings;
    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;
    @BindView(R.id.hour72)
    SettingsItemView hour72Settings;
    @BindView(R.id.hour48)
    SettingsItemView hour48Settings;
    @BindView(R.id.hour24)
    SettingsItemView hour24Settings;
    @BindView(R.id.hour1)
    SettingsItemView hour1Settings;
    @BindView(R.id.expired)
    SettingsItemView expiredSettings;
    @BindView(R.id.restoreWithFee)
    SettingsItemView restoreWithFeeSettings;
    private Unbinder unbinder;
    /**
     * Injected the same way as settings and used only in onDetach.
     */
    NumberExpiryScheduler jobManager;

    /**
     * Passes the hour count as the format argument, so formatHourLabel("72") fills "72" into the
     * string resource; getString needs the fragment to be attached.
     */
    private String formatHourLabel(String hours) {
        return getString(R.string.expiry_setting_hour_format, hours);
    }

    public static ExpiryNotificationSettingsFragment newInstance() {
        return new ExpiryNotificationSettingsFragment();
    }

    public ExpiryNotificationSettingsFragment() {
    }

    @OnClick(R.id.headerButtonLeft)
    public void backButtonPressed(View view) {
        // popBackStack throws IllegalStateException when the fragment manager cannot accept the
        // transaction, for example after its state is saved, so the error is logged instead of
        // crashing the click.
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.APP_SETTINGS_EXPIRATION_NOTIFICATION);
    }

    //view setup
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.expiry_notification_settings_fragment, container, false);
        // Binding fills the @BindView fields and hooks up the back button; it must come before
        // setText and setupSwitches, which use those fields, and the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        tvScreenTitle.setText(R.string.expiryNotificationsTitle);
        setupSwitches();
        return view;
    }

    //data handling
    private void onHour1Toggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setHour1ExpiryEnabled(isEnabled);
    }

    private void onHour24Toggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setHour24ExpiryEnabled(isEnabled);
    }

    private void onHour48Toggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setHour48ExpiryEnabled(isEnabled);
    }

    private void onHour72Toggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setHour72ExpiryEnabled(isEnabled);
    }

    private void onExpiredFeeToggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setNumberExpiredFeeNotificationEnabled(isEnabled);
    }

    private void onExpiredToggled(CompoundButton compoundButton, boolean isEnabled) {
        settings.setNumberExpiredNotificationEnabled(isEnabled);
    }

    /**
     * Each switch gets its checked state before its listener, so restoring the stored value does
     * not fire a handler that writes the same value back.
     */
    private void setupSwitches() {
        hour72Settings.setTitle(formatHourLabel("72"));
        hour72Settings.settingsSwitch.setChecked(settings.isHour72ExpiryEnabled());
        hour72Settings.settingsSwitch.setOnCheckedChangeListener(this::onHour72Toggled);

        hour48Settings.setTitle(formatHourLabel("48"));
        hour48Settings.settingsSwitch.setChecked(settings.isHour48ExpiryEnabled());
        hour48Settings.settingsSwitch.setOnCheckedChangeListener(this::onHour48Toggled);

        hour24Settings.setTitle(formatHourLabel("24"));
        hour24Settings.settingsSwitch.setChecked(settings.isHour24ExpiryEnabled());
        hour24Settings.settingsSwitch.setOnCheckedChangeListener(this::onHour24Toggled);

        hour1Settings.setTitle(formatHourLabel("1"));
        hour1Settings.settingsSwitch.setChecked(settings.isHour1ExpiryEnabled());
        hour1Settings.settingsSwitch.setOnCheckedChangeListener(this::onHour1Toggled);

        expiredSettings.settingsSwitch.setChecked(settings.isNumberExpiredNotificationEnabled());
        expiredSettings.settingsSwitch.setOnCheckedChangeListener(this::onExpiredToggled);

        restoreWithFeeSettings.settingsSwitch.setChecked(settings.isNumberExpiredFeeNotificationEnabled());
        restoreWithFeeSettings.settingsSwitch.setOnCheckedChangeListener(this::onExpiredFeeToggled);
    }

    //lifecycle methods
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView; calling unbind twice on the same binder
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        // Rebuilds schedules from the saved flags, accounts first and then all numbers; this runs
        // before super.onDetach while the fragment is still attached.
        jobManager.scheduleForAccounts();
        jobManager.scheduleAllNumbers();
        super.onDetach();
    }
}
