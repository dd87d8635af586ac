/*
 * Lets the user toggle marketing and rich-text notifications and open the expiry-notification
 * settings. Settings are injected in onAttach and views are bound in onCreateView; setInitialState
 * then seeds each switch from settings before attaching its listener. Rich-text toggles are
 * written straight to settings, while turning marketing off first asks for confirmation. After
 * setup, each programmatic flip of the marketing switch sets the skip flag first, so the listener
 * ignores it. The switch stays unclickable while a marketing update is outstanding.
 */
package com.alleren.base.fragments.accountSettings;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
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

import com.alleren.base.R;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.SettingsItemView;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.settings.AllerenSettings;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Notification toggles. Changes to marketing notifications are sent through AllerenSettings and
 * rolled back on the switch when they fail.
 */
public class AccountNotificationSettingsFragment
        extends
        AllerenFragment {

    // Needs to skip the onCheckChanged method when we re-set marketing notifications switch
    private boolean skipMarketingNotificationStateChange;

    @BindView(R.id.marketing_notifications) SettingsItemView marketingNotificationsSettings;
    @BindView(R.id.number_expiry_notifications) SettingsItemView numberExpiryNotificationsSettings;
    @BindView(R.id.rich_text_notifications) SettingsItemView richTextNotificationsSettings;
    @BindView(R.id.screenTitle) CustomFontTextView tvScreenTitle;

    @Inject AllerenSettings settings;

    private Unbinder unbinder;

    @Override
    public String getScreenName() {
        return getString(R.string.NOTIFICATION_SETTINGS);
    }

    public static AccountNotificationSettingsFragment newInstance() {
        return new AccountNotificationSettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must finish before onCreateView, where setInitialState reads settings.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_notification_settings_fragment,
                                     container, false);
        unbinder = ButterKnife.bind(this, view);
        tvScreenTitle.setText(R.string.notificationSettingsScreenTitle);

        setInitialState();

        return view;
    }

    private void setInitialState() {
        // Set initial state for marketing notifications.
        boolean marketingNotification = settings.getMarketingNotification();
        // The state is set before the listener is attached, so seeding the switch starts no update
        // and shows no dialog.
        marketingNotificationsSettings.settingsSwitch.setChecked(marketingNotification);
        marketingNotificationsSettings.settingsSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onMarketingNotificationsTapped(buttonView, isChecked));

        boolean isRichTextNotificationEnabled = settings.isRichTextNotificationEnabled();
        richTextNotificationsSettings.settingsSwitch.setChecked(isRichTextNotificationEnabled);
        richTextNotificationsSettings.settingsSwitch.setOnCheckedChangeListener(
            (buttonView, isChecked) -> onRichTextSMSSwitchTapped(buttonView, isChecked));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*
    ****************************
    * Click Handlers
    ****************************
     */

    @OnClick(R.id.headerButtonLeft)
    public void backButtonPressed(View button) {
        try {
            getFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
            LoggingHelper.logException(e);
        }
    }

    private void onMarketingNotificationsTapped(CompoundButton buttonView, boolean isChecked) {
        // The flag is used up by the first call after it is set: a programmatic setChecked fires
        // this listener once, and that call only resets the flag. Example: a failed attempt to
        // switch on sets the flag, then setChecked(false) calls back here with false, and the flag
        // keeps the turn-off dialog from opening.
        if (skipMarketingNotificationStateChange) {
            skipMarketingNotificationStateChange = false;
            return;
        }

        // Switching on is sent at once. Switching off waits for the dialog, and meanwhile the
        // switch already shows off.
        if (isChecked) {
            updateMarketingNotificationState(true);
        } else {

            // Show alert that you're turning it off
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.accountSettingsMarketingNotifications)
                    .setMessage(R.string.accountSettingsMarketingNotificationsAlertMessage)
                    .setPositiveButton(R.string.yes, (dialog, which) -> {
                        updateMarketingNotificationState(false);
                    })
                    .setNegativeButton(R.string.no, (dialog, which) -> {
                        // Declining puts the switch back to on, and the flag keeps that restore
                        // from starting an update.
                        skipMarketingNotificationStateChange = true;
                        marketingNotificationsSettings.settingsSwitch.setChecked(true);
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void onRichTextSMSSwitchTapped(CompoundButton buttonView, boolean isChecked) {
        // Rich-text changes go straight to settings, with no confirmation and no rollback.
        settings.setRichTextNotificationEnabled(isChecked);
    }

    @OnClick(R.id.number_expiry_notifications)
    public void onNumberExpiryNotificationsClicked() {
        // Replaces this fragment in the container with the expiry settings and adds the change to
        // the back stack, so back returns here. commitAllowingStateLoss lets the commit go through
        // even after state is saved, at the cost of it being lost on restore.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        setCustomAnimation(transaction,
                           R.animator.slide_in_right,
                           R.animator.slide_out_left,
                           R.animator.slide_in_left,
                           R.animator.slide_out_right);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.container, ExpiryNotificationSettingsFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /*
    ****************************
    * Network
    ****************************
     */

    private void updateMarketingNotificationState(boolean onOrOff) {
        // Blocking clicks prevents a second toggle until the callback makes the switch clickable
        // again.
        marketingNotificationsSettings.settingsSwitch.setClickable(false);
        settings.setMarketingEnabled(onOrOff, (success) -> {
            // The bound view is null once onDestroyView has unbound it, so a callback that arrives
            // afterwards does nothing.
            if (marketingNotificationsSettings == null) return;
            if (success) {
                marketingNotificationsSettings.settingsSwitch.setClickable(true);
            } else {
                // isAdded is checked because the toast below needs the host activity.
                if (!isAdded()) return;
                marketingNotificationsSettings.settingsSwitch.setClickable(true);
                skipMarketingNotificationStateChange = true;
                // Reverts the switch to its state before the tap. For example, a failed attempt to
                // turn notifications off (onOrOff false) sets it back to checked.
                marketingNotificationsSettings.settingsSwitch.setChecked(!onOrOff);
                Toast.makeText(getActivity(), R.string.accountSettingsToastMarketingSwitchFail,
                               Toast.LENGTH_SHORT).show();
            }
        });
    }
}
