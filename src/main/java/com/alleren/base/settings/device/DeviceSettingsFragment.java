/*
 * Shows device-level settings and writes each change straight back to AllerenSettings. onCreate
 * loads the parallel timeout arrays and registers with the EventBus, and onCreateView binds the
 * rows and calls refreshSettings to fill them. Click handlers open dialogs, the system app
 * settings or PasscodeSetupFragment. Turning the lock off takes two steps: the click starts device
 * verification and sets awaitingVerification, and the next CallFlag event clears the stored lock
 * settings only if that flag is set and the event is not enabled.
 */
package com.alleren.base.settings.device;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.platform.jobServices.FileDeletionService;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.core.util.AppSettingsLauncher;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import java.util.Arrays;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics4.ErrorLogger;
import app.analytics4.UserPropertiesTracker;
import app.lock.LockScreenReceiver;
import app.calls.home.CallFlag;
import navigation.FragmentNavigator;
import dagger.android.support.AndroidSupportInjection;
import app.alerts.CacheSizeProvider;

/**
 * Settings screen for passcode lock, in-app sound and vibrate, call proximity sensor, app
 * permissions and cached data; rows are bound by ButterKnife and stored values come from
 * AllerenSettings.
 */
public class DeviceSettingsFragment extends BaseFragment {

    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;

    @BindView(R.id.passcode_lock_screen)
    SettingsItemView passCodeLockScreenSettings;

    @BindView(R.id.change_passcode_pin)
    SettingsItemView changePasscodeSettings;

    @BindView(R.id.passcode_lock_screen_timeout)
    SettingsItemView passCodeLockScreenTimeout;

    @BindView(R.id.passcode_touch_id)
    SettingsItemView passcodeTouchId;

    @BindView(R.id.in_app_sound)
    SettingsItemView inAppSoundSettings;

    @BindView(R.id.in_app_vibrate)
    SettingsItemView inAppVibrateSettings;

    @BindView(R.id.call_proximity_sensor)
    SettingsItemView callProximitySensorSettings;

    @BindView(R.id.app_permissions)
    SettingsItemView appPermissionSettings;

    @BindView(R.id.cached_data)
    SettingsItemView cachedData;

    @Inject
    AllerenSettings settings;

    @Inject
    UserPropertiesTracker userPropertiesTracker;

    @Inject
    LockScreenReceiver lockScreenReceiver;

    private Unbinder unbinder;

    /**
     * Set only after device verification has been started from the lock row; the next CallFlag
     * event consumes it, so events that arrive with no verification pending are ignored.
     */
    private boolean awaitingVerification;

    /**
     * Labels and values are parallel arrays from resources; one index picks both the shown label
     * and the stored duration, so both arrays must keep the same order and length.
     */
    private String[] lockScreenTimeoutLabels;
    private int[] lockScreenTimeoutValues;

    public static DeviceSettingsFragment newInstance() {

        return new DeviceSettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockScreenTimeoutLabels = getResources().getStringArray(R.array.lockScreenTimeoutStrings);
        lockScreenTimeoutValues = getResources().getIntArray(R.array.lockScreenTimeouts);
        // EventBus throws if the same subscriber registers twice, so the check keeps registration
        // to once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_app_settings_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvScreenTitle.setText(getString(R.string.appSettingsDeviceTitle));

        // Must run after ButterKnife.bind, because refreshSettings writes to the bound row fields.
        refreshSettings();

        return view;
    }

    /**
     * Unregistering in onDestroy rather than onDestroyView keeps the subscription alive while the
     * view is gone, so the event handler can run with unbound (null) row fields, which it skips.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound row field to null; an event handled after this sees null rows and skips
        // its view updates.
        unbinder.unbind();
    }

    @OnClick(R.id.headerButtonLeft)
    public void backButtonPressed(View view) {
        try {
            // popBackStack throws IllegalStateException once the host state has been saved; the
            // exception is logged so the click does not crash.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException t) {
            ErrorLogger.logException(t);
        }
    }

    @OnClick(R.id.passcode_lock_screen)
    public void onPasscodeLockScreenClicked() {

        // When the lock is on, the click does not turn it off here; it asks for device
        // verification and waits for onLockScreenVerificationResultEvent. When it is off, it opens
        // passcode setup, which stores the PIN and turns the lock on.
        if (settings.isLockScreenEnabled()) {
            lockScreenReceiver.startDeviceVerification(requireActivity());
            awaitingVerification = true;
        } else {
            FragmentNavigator.showFragment(getParentFragmentManager(), PasscodeSetupFragment.newInstance(), AnimationPresets.slideHorizontal(), false, true);
        }
    }

    @OnClick(R.id.change_passcode_pin)
    public void onChangePasscodeClicked() {

        FragmentNavigator.showFragment(getParentFragmentManager(), PasscodeSetupFragment.newInstance(), AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.passcode_lock_screen_timeout)
    public void onPasscodeTimeoutClicked() {

        // The selector passes the tapped position as id, and onLockTimeoutSelected uses that id as
        // an index into both timeout arrays.
        ViewUtils.createSelector(requireContext(), Arrays.asList(lockScreenTimeoutLabels), (dialog, id, text) -> {
            onLockTimeoutSelected(dialog, id, text);
        }).show();
    }

    @OnClick(R.id.app_permissions)
    public void onAppPermissionsClicked() {
        AppSettingsLauncher.openAppSettings(getContext());
    }

    private void onLockTimeoutSelected(DialogInterface dialog, int id, CharSequence text) {
        // Updates the row label at once and saves the matching duration; for example, tapping the
        // second label stores lockScreenTimeoutValues[1].
        passCodeLockScreenTimeout.setRightTitle(lockScreenTimeoutLabels[id]);
        settings.setPINLockDuration(lockScreenTimeoutValues[id]);
        dialog.dismiss();
    }

    @OnClick(R.id.cached_data)
    public void onCachedDataClicked() {

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.deviceSettingsStorageDataClear)
                .setMessage(R.string.deviceSettingsStorageDataWarningInfo)
                .setPositiveButton(R.string.yes, (di, i) -> onDeleteCacheConfirmed(di, i))
                .setNegativeButton(R.string.no, (di, i) -> di.dismiss())
                .create()
                .show();
    }

    /**
     * Runs only from the dialog's Yes button. The cached-size subtitle is not recalculated here,
     * only on the next refreshSettings.
     */
    private void onDeleteCacheConfirmed(DialogInterface dialog, int which) {

        Toast.makeText(getContext(), R.string.deleting, Toast.LENGTH_LONG).show();
        getActivity().startService(FileDeletionService.createIntent(getActivity(), FileDeletionService.DeletionAction.DELETE_FILES));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockScreenVerificationResultEvent(CallFlag event) {
        // The flag is cleared before the result is checked, so one verification handles at most
        // one event, whichever result it carries.
        if (awaitingVerification) {
            awaitingVerification = false;

            // A result that is not enabled clears the stored PIN, turns off the lock and biometric
            // unlock, and reports the change to the tracker; an enabled result changes nothing.
            if (!event.getEnabled()) {

                settings.setPINLockPassword("");
                settings.setLockScreenEnabled(false);
                settings.setPINLockTouchIDEnabled(false);
                userPropertiesTracker.setLockscreenEnabled(false);

                // Only changePasscodeSettings is checked, because the view binding sets and clears
                // all rows together, so they are either all null or all non-null.
                if (changePasscodeSettings != null) {
                    changePasscodeSettings.setEnabled(false);
                    passCodeLockScreenTimeout.setEnabled(false);
                    passcodeTouchId.setEnabled(false);
                    passCodeLockScreenSettings.setRightTitle(getString(R.string.off));
                }
            }
        }
    }

    private void onInAppSoundChanged(CompoundButton compoundButton, boolean enabled) {

        settings.setInAppSound(enabled);
    }

    private void onInAppVibrateChanged(CompoundButton compoundButton, boolean enabled) {

        settings.setInAppVibrate(enabled);
    }

    private void onProximitySensorChanged(CompoundButton compoundButton, boolean enabled) {

        settings.setProximitySensorEnabled(enabled);
    }

    /**
     * Switching on always stores true; switching off writes false only while the stored value is
     * still true.
     */
    private void onPasscodeTouchIdChanged(CompoundButton compoundButton, boolean enabled) {

        if (enabled) {
            settings.setPINLockTouchIDEnabled(true);
        } else if (settings.isPINLockTouchIDEnabled()) {
            settings.setPINLockTouchIDEnabled(false);
        }
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getInstance().getString(R.string.APP_SETTINGS);
    }

    private void refreshSettings() {

        // Shows the stale attachment total as a short size string; for example, 1536000 bytes is
        // shown as about 1.5 MB.
        String totalDataUsed = Formatter.formatShortFileSize(getContext(), CacheSizeProvider.totalStaleAttachmentSize());
        cachedData.setSubTitle(String.format(getString(R.string.deviceSettingsStorageDataInfo), totalDataUsed));

        boolean isLockScreenEnabled = settings.isLockScreenEnabled();

        // Dependent passcode rows are enabled only while the lock is on. The lock row's title is
        // set to off when the lock is off and left unchanged when it is on.
        changePasscodeSettings.setEnabled(isLockScreenEnabled);
        passCodeLockScreenTimeout.setEnabled(isLockScreenEnabled);
        passcodeTouchId.setEnabled(isLockScreenEnabled);

        if (!isLockScreenEnabled) {
            passCodeLockScreenSettings.setRightTitle(getString(R.string.off));
        }

        updateTouchIdRow(isLockScreenEnabled);

        // Each switch gets its stored value before its listener is attached, so loading the value
        // does not call the change handler and write it back.
        callProximitySensorSettings.settingsSwitch.setChecked(settings.isProximitySensorEnabled());
        callProximitySensorSettings.settingsSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> onProximitySensorChanged(compoundButton, enabled));

        // Unknown stored durations fall back to the fourth entry
        int lockTimeout = settings.getPINLockDuration();
        int lockTimeoutIndex = 3;
        // Takes the first value equal to the stored duration; for example, a match at
        // lockScreenTimeoutValues[0] shows label 0. The fallback index needs at least four labels.
        for (int i = 0; i < lockScreenTimeoutValues.length; ++i) {
            if (lockScreenTimeoutValues[i] == lockTimeout) {
                lockTimeoutIndex = i;
                break;
            }
        }

        passCodeLockScreenTimeout.setRightTitle(lockScreenTimeoutLabels[lockTimeoutIndex]);

        appPermissionSettings.setVisibility(View.VISIBLE);

        boolean isInAppSoundEnabled = settings.getInAppSound();
        inAppSoundSettings.settingsSwitch.setChecked(isInAppSoundEnabled);
        inAppSoundSettings.settingsSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> onInAppSoundChanged(compoundButton, enabled));

        boolean isInAppVibrateEnabled = settings.getInAppVibrate();
        inAppVibrateSettings.settingsSwitch.setChecked(isInAppVibrateEnabled);
        inAppVibrateSettings.settingsSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> onInAppVibrateChanged(compoundButton, enabled));
    }

    private void updateTouchIdRow(boolean isLockScreenEnabled) {

        // The biometric row is visible only when BiometricManager reports BIOMETRIC_SUCCESS;
        // otherwise it is hidden and the timeout row's bottom border is turned off.
        if (androidx.biometric.BiometricManager.from(requireContext()).canAuthenticate() == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS) {
            passcodeTouchId.setVisibility(View.VISIBLE);
        } else {
            passcodeTouchId.setVisibility(View.GONE);
            passCodeLockScreenTimeout.setHackyDisableBottomBorder(true);
        }

        // Sets the same enabled state as refreshSettings, so this method gives the same row state
        // when it is called on its own.
        passcodeTouchId.setEnabled(isLockScreenEnabled);
        passcodeTouchId.settingsSwitch.setChecked(settings.isPINLockTouchIDEnabled());
        passcodeTouchId.settingsSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> onPasscodeTouchIdChanged(compoundButton, enabled));
    }
}
