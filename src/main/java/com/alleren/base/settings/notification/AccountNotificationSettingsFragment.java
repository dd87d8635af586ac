/*
 * Shows the account's notification settings: a marketing opt-in switch kept on the server through
 * a view model, a rich-text switch stored directly in local settings, and a row that opens expiry
 * notification settings. Turning marketing on sends the change at once, while turning it off first
 * asks for confirmation in a dialog that cannot be cancelled. Each marketing change disables the
 * switch and shows a progress dialog until the view model's live state reports success or failure.
 * On failure, the switch is flipped back. A flag shared by the switch callbacks lets code move the
 * switch without that move being handled as a user change.
 */
package com.alleren.base.settings.notification;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import javax.inject.Inject;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.app.BaseFragment;
import app.analytics4.ErrorLogger;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.repository.FetchResource;
import app.promotions.FetchResultState;
import app.promotions.MarketingOptInViewModel;
import com.alleren.base.widgets.SettingsItemView;
import navigation.FragmentNavigator;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import dagger.android.support.AndroidSupportInjection;

public class AccountNotificationSettingsFragment extends BaseFragment {

    @Inject
    AllerenSettings settings;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    // The marketing opt-in is the account's, changed on the server through this view model.
    private MarketingOptInViewModel marketingViewModel;

    // The progress dialog and requested state of the marketing change in flight, if any.
    private ProgressDialog marketingProgress;
    /**
     * This is the value sent with the change in flight, used to restore the switch on failure.
     */
    private boolean marketingTarget;

    private Unbinder unbinder;

    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;

    @BindView(R.id.marketing_notifications)
    SettingsItemView marketingNotificationsSettings;

    @BindView(R.id.number_expiry_notifications)
    SettingsItemView numberExpiryNotificationsSettings;

    @BindView(R.id.rich_text_notifications)
    SettingsItemView richTextNotificationsSettings;

    // Set before the marketing switch is changed from code, so the next change callback is ignored
    private boolean suppressMarketingCallback;

    /**
     * The user confirmed in the dialog, so the off change is sent now.
     */
    private void onMarketingConfirmOff(DialogInterface dialog, int which) {
        updateMarketingPreference(false);
    }

    /**
     * The switch is currently off, and checking it again must not start a new update, so the flag
     * swallows the callback that this call fires.
     */
    private void onMarketingKeepOn(DialogInterface dialog, int which) {
        suppressMarketingCallback = true;
        marketingNotificationsSettings.settingsSwitch.setChecked(true);
    }

    private void showMarketingUpdateFailed(boolean targetStatus) {
        // The switch reverts to its state before the request. For a failed turn-on (targetStatus
        // true), it goes back to off.
        marketingNotificationsSettings.settingsSwitch.setChecked(!targetStatus);
        Toast.makeText(getActivity(), R.string.accountSettingsToastMarketingSwitchFail, Toast.LENGTH_SHORT).show();
    }

    private void onMarketingUpdateResult(ProgressDialog progress, boolean targetStatus, boolean success) {
        progress.dismiss();
        if (success) {
            marketingNotificationsSettings.settingsSwitch.setClickable(true);
            return;
        }
        // If the fragment is no longer attached, nothing is shown and the switch is left as it is.
        if (!isAdded()) return;
        marketingNotificationsSettings.settingsSwitch.setClickable(true);
        // The flag is set before the posted revert so the change it fires is not handled as a user
        // action. Otherwise, reverting to off would open the confirm dialog.
        suppressMarketingCallback = true;
        // Posting queues the revert on the switch's message queue, so it runs after the current
        // call returns.
        marketingNotificationsSettings.settingsSwitch.post(() -> showMarketingUpdateFailed(targetStatus));
    }

    public static AccountNotificationSettingsFragment newInstance() {
        return new AccountNotificationSettingsFragment();
    }

    private void onMarketingSwitchChanged(CompoundButton v, boolean checked) {
        // A suppressed change is consumed once and the flag is reset, so the next user toggle is
        // handled normally.
        if (suppressMarketingCallback) {
            suppressMarketingCallback = false;
            return;
        }

        if (checked) {
            updateMarketingPreference(true);
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.notificationSettingsMarketing)
                    .setMessage(R.string.notificationSettingsMarketingInfo)
                    .setPositiveButton(R.string.yes, (d, w) -> onMarketingConfirmOff(d, w))
                    .setNegativeButton(R.string.no, (d, w) -> onMarketingKeepOn(d, w))
                    .setCancelable(false)
                    .show();
        }
    }

    private void onRichTextSwitchChanged(CompoundButton v, boolean checked) {
        settings.setRichTextNotificationEnabled(checked);
    }

    private void setupSwitches() {
        boolean isMarketingEnabled = marketingViewModel.isMarketingEnabled();
        // The initial states are set before the listeners are attached, so restoring them does not
        // trigger an update or a dialog.
        marketingNotificationsSettings.settingsSwitch.setChecked(isMarketingEnabled);
        marketingNotificationsSettings.settingsSwitch.setOnCheckedChangeListener(
                (v, checked) -> onMarketingSwitchChanged(v, checked)
        );

        boolean isRichTextEnabled = settings.isRichTextNotificationEnabled();
        richTextNotificationsSettings.settingsSwitch.setChecked(isRichTextEnabled);
        richTextNotificationsSettings.settingsSwitch.setOnCheckedChangeListener(
                (v, checked) -> onRichTextSwitchChanged(v, checked)
        );
    }

    private void updateMarketingPreference(boolean preferenceStatus) {
        // This blocks further toggles until a result arrives, so only one marketing change is in
        // flight at a time.
        marketingNotificationsSettings.settingsSwitch.setClickable(false);

        ProgressDialog progress = ViewUtils.showProgressDialog(getString(R.string.notificationSettingsMarketing), getActivity());

        // The dialog and the target are recorded before calling the view model, so the result that
        // comes back is matched to this request.
        marketingProgress = progress;
        marketingTarget = preferenceStatus;
        marketingViewModel.setMarketingEnabled(preferenceStatus);
    }

    // The view model posts one result per change; a result replayed with no change in flight is
    // skipped.
    private void onMarketingState(FetchResultState state) {
        // LOADING updates are skipped. Any other non-null state ends the request, and only SUCCESS
        // counts as success.
        if (state == null || marketingProgress == null || state.getState() == FetchResource.State.LOADING) return;
        ProgressDialog progress = marketingProgress;
        // The dialog is cleared before handling, so a second result for the same request is
        // ignored.
        marketingProgress = null;
        onMarketingUpdateResult(progress, marketingTarget, state.getState() == FetchResource.State.SUCCESS);
    }

    @OnClick(R.id.headerButtonLeft)
    public void backButtonPressed(View v) {
        try {
            // popBackStack can throw IllegalStateException after the fragment manager has saved
            // its state, so the exception is logged and the screen stays.
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            ErrorLogger.logException(e);
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.NOTIFICATION_SETTINGS);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens before onCreateView, which needs the settings and the view model
        // factory.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.account_notification_settings_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        tvScreenTitle.setText(R.string.appSettingsNotificationsTitle);
        marketingViewModel = new ViewModelProvider(this, viewModelFactory).get(MarketingOptInViewModel.class);
        // Observing with the view lifecycle stops delivery once the view is destroyed.
        marketingViewModel.getMarketingStateLive().observe(getViewLifecycleOwner(), this::onMarketingState);
        setupSwitches();

        return view;
    }

    @Override
    public void onDestroyView() {
        // A pending request's dialog is closed and forgotten, so no later result is applied to
        // this view.
        if (marketingProgress != null) {
            marketingProgress.dismiss();
            marketingProgress = null;
        }
        super.onDestroyView();
        // Unbinding after super clears the bound view fields last.
        unbinder.unbind();
    }

    @OnClick(R.id.number_expiry_notifications)
    public void onNumberExpiryNotificationsClicked() {
        FragmentNavigator.showFragment(
                getParentFragmentManager(),
                ExpiryNotificationSettingsFragment.newInstance(),
                AnimationPresets.defaultAnimation(),
                false,
                true
        );
    }
}
