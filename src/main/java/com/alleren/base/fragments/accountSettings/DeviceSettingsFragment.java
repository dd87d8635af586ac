/*
 * Dagger fills settings in onAttach, and onCreate loads the timeout labels and durations once.
 * onCreateView binds the views through ButterKnife, then setInitialState copies stored values into
 * them and attaches the switch listeners. The click handlers either write a setting at once, open
 * a dialog, move to the passcode setup screen or open the system app-details page. The bound view
 * fields are valid only from onCreateView until onDestroyView unbinds them.
 */
package com.alleren.base.fragments.accountSettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.SettingsItemView;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.services.jobServices.FileDeletionService;
import com.alleren.base.settings.AllerenSettings;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Settings screen for passcode lock, in-app sound and vibrate, proximity sensor and app
 * permissions. Each control reads and writes the injected AllerenSettings directly, so a change
 * takes effect without a save step.
 */
public class DeviceSettingsFragment extends AllerenFragment {
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release the view bindings.
     */
    private Unbinder unbinder;
    /**
     * Labels for the timeout picker; items[i] must describe durations[i], because the initial
     * lookup and the dialog both use one shared index.
     */
    private CharSequence[] items;
    /**
     * Timeout values compared with the stored PIN lock duration; they are expected in the same
     * order and count as items.
     */
    private int[] durations;

    /**
     * Set by Dagger in onAttach, so it is available before onCreateView reads it.
     */
    @Inject AllerenSettings settings;

    @BindView(R.id.screenTitle) CustomFontTextView tvScreenTitle;
    @BindView(R.id.passcode_lock_screen) SettingsItemView passCodeLockScreenSettings;
    @BindView(R.id.change_passcode_pin) SettingsItemView changePasscodeSettings;
    @BindView(R.id.passcode_lock_screen_timeout) SettingsItemView passCodeLockScreenTimeout;
    @BindView(R.id.passcode_timeout_dutation) CustomFontTextView tvPasscodeTimeoutDuration;
    @BindView(R.id.in_app_sound) SettingsItemView inAppSoundSettings;
    @BindView(R.id.in_app_vibrate) SettingsItemView inAppVibrateSettings;
    @BindView(R.id.call_proximity_sensor) SettingsItemView callProximitySensorSettings;
    @BindView(R.id.app_permissions) SettingsItemView appPermissionSettings;

    public static DeviceSettingsFragment newInstance() {
        return new DeviceSettingsFragment();
    }

    @Override
    public String getScreenName() {
        return AllerenApp.getContext().getString(R.string.APP_SETTINGS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects here so settings is filled before onCreate and onCreateView run.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded once per fragment instance; the arrays are reused each time the view is
        // recreated.
        items = getResources().getStringArray(R.array.lockScreenTimeoutStrings);
        durations = getResources().getIntArray(R.array.lockScreenTimeouts);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_app_settings_fragment, container, false);
        // Binding must come before setInitialState, which uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        tvScreenTitle.setText(getString(R.string.accountSettingsAppSettingsTitle));
        setInitialState();
        return rootView;
    }

    /**
     * Copies stored settings into the new views. Each switch is set checked before its listener is
     * attached, so restoring the stored value does not write it back to settings.
     */
    private void setInitialState() {
        boolean hasPinLock = settings.isLockScreenEnabled();

        // The title toggles between enable and disable, and the change-PIN and timeout rows can be
        // used only while a PIN lock is set.
        passCodeLockScreenSettings.setTitle(hasPinLock ? getString(R.string.passcodesetup_disable) : getString(R.string.passcodesetup_enable));
        changePasscodeSettings.setEnabled(hasPinLock);
        passCodeLockScreenTimeout.setEnabled(hasPinLock);

        callProximitySensorSettings.settingsSwitch.setChecked(settings.isProximitySensorEnabled());
        callProximitySensorSettings.settingsSwitch.setOnCheckedChangeListener(this::onProximitySwitchTapped);

        int pinLockDuration = settings.getPINLockDuration();

        // falls back to the fourth entry when the stored duration is not in the list
        int i = 3;
        // Linear search for the stored value; e.g. with durations {0, 60, 300, 900} and a stored
        // 300, i becomes 2 and items[2] is shown.
        for (int index = 0; index < durations.length; index++) {
            if (durations[index] == pinLockDuration) {
                i = index;
                break;
            }
        }
        tvPasscodeTimeoutDuration.setText(items[i]);

        // The permissions row is hidden below API 23 (M), which has no runtime permissions.
        appPermissionSettings.setVisibility(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? View.GONE : View.VISIBLE);

        boolean inAppSound = settings.getInAppSound();
        inAppSoundSettings.settingsSwitch.setChecked(inAppSound);
        inAppSoundSettings.settingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onInAppSoundTapped(buttonView, isChecked));

        boolean inAppVibrate = settings.getInAppVibrate();
        inAppVibrateSettings.settingsSwitch.setChecked(inAppVibrate);
        inAppVibrateSettings.settingsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onInAppVibrateTapped(buttonView, isChecked));
    }

    /**
     * Writes the new switch state straight to settings; buttonView is not used.
     */
    private void onInAppSoundTapped(CompoundButton buttonView, boolean isChecked) {
        settings.setInAppSound(isChecked);
    }

    private void onInAppVibrateTapped(CompoundButton buttonView, boolean isChecked) {
        settings.setInAppVibrate(isChecked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and their click listeners; no view may be touched after
        // this.
        unbinder.unbind();
    }

    @OnClick(R.id.headerButtonLeft)
    public void backButtonPressed(View view) {
        // popBackStack throws IllegalStateException once the fragment manager has saved its state;
        // in that case the tap is logged and ignored.
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException ex) {
            LoggingHelper.logException(ex);
        }
    }

    @OnClick(R.id.app_permissions)
    public void onAppPermissionsClicked() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI that names this app, so the system shows this app's own details page.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    @OnClick(R.id.passcode_lock_screen)
    public void onPasscodeLockScreenClicked() {
        // Disabling clears the password and the touch ID flag along with the enabled flag. The
        // rows are then updated in place, without leaving the screen.
        if (settings.isLockScreenEnabled()) {
            settings.setPINLockPassword(null);
            settings.setPINLockEnabled(false);
            settings.setPINLockTouchIDEnabled(false);
            passCodeLockScreenSettings.setTitle(getString(R.string.passcodesetup_enable));
            changePasscodeSettings.setEnabled(false);
            passCodeLockScreenTimeout.setEnabled(false);

        } else {
            // Enabling replaces this fragment with PasscodeSetupFragment and puts it on the back
            // stack. Going back recreates this view, so setInitialState runs again and shows the
            // new lock state. commitAllowingStateLoss lets the change go ahead even after state
            // has been saved.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            AllerenFragment.setCustomAnimation(ft,
                    R.animator.slide_in_right,
                    R.animator.slide_out_left,
                    R.animator.slide_in_left,
                    R.animator.slide_out_right);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.container, PasscodeSetupFragment.newInstance())
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.change_passcode_pin)
    public void onChangePasscodeClicked() {
        // Opens the same setup screen used for enabling; this row is enabled only while a PIN lock
        // exists.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        AllerenFragment.setCustomAnimation(ft,
                R.animator.slide_in_right,
                R.animator.slide_out_left,
                R.animator.slide_in_left,
                R.animator.slide_out_right);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.container, PasscodeSetupFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @OnClick(R.id.passcode_lock_screen_timeout)
    public void onPasscodeTimeoutClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.accountSettingPinLockDuration);
        // which is the index of the tapped row and indexes both arrays, so the label and the
        // stored duration stay matched.
        builder.setItems(items, (dialog, which) -> {
            tvPasscodeTimeoutDuration.setText(items[which]);
            settings.setPINLockDuration(durations[which]);
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick(R.id.cached_data)
    public void onCachedDataClicked() {
        // Asks for confirmation first. On yes, the toast shows at once while FileDeletionService
        // runs DELETE_FILES.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.accountAppSettingClearData)
                .setMessage(R.string.accountAppSettingClearDataDescription)
                .setPositiveButton(R.string.yes, (dialog, whichButton) -> {
                    Toast.makeText(getContext(), R.string.deleting, Toast.LENGTH_LONG).show();
                    getActivity().startService(FileDeletionService.getIntent(getActivity(), FileDeletionService.Action.DELETE_FILES));
                })
                .setNegativeButton(R.string.no, (dialog, whichButton) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    /**
     * Receives proximity switch changes through the method reference set in setInitialState.
     */
    private void onProximitySwitchTapped(CompoundButton buttonView, boolean isChecked) {
        settings.setProximitySensorEnabled(isChecked);
    }
}
