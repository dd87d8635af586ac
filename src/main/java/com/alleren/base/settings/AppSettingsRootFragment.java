/*
 * Root settings screen: a header with title and menu button, a row showing the app version that
 * opens the store listing, rows that push account, device, notification and support settings
 * screens, and a logout row that asks for confirmation. onCreateView first binds the views and
 * ButterKnife click handlers, then sets title, icon and version text and adds its own listeners
 * for the menu and logout views. Each settings row replaces this screen through the parent
 * fragment manager with a horizontal slide.
 */
package com.alleren.base.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment;
import com.alleren.base.settings.device.DeviceSettingsFragment;
import com.alleren.base.settings.support.SupportSettingsFragment;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import app.contentcards.ContactVisibilityListener;
import dagger.android.support.AndroidSupportInjection;
import navigation.FragmentNavigator;
import com.alleren.base.settings.notification.AccountNotificationSettingsFragment;

public class AppSettingsRootFragment extends BaseFragment
{
    /**
     * Written by AppSettingsRootFragmentInjector.setAccountManager during onAttach.
     */
    protected AccountManager accountManager;
    private Unbinder unbinder;

    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;

    @BindView(R.id.headerButtonLeft)
    ImageView leftHeaderButton;

    @BindView(R.id.checkForUpdates)
    SettingsItemView checkForUpdates;

    /**
     * The logout row, looked up again after binding so a plain listener can be put on it.
     */
    private View logoutButtonView;

    public AppSettingsRootFragment()
    {

    }

    @Override
    public String getScreenName()
    {
        return AllerenApp.getInstance().getString(R.string.SETTINGS);
    }

    @Override
    public void onAttach(Context context)
    {
        // Injection runs before super.onAttach, so injected fields are set before the base class
        // attach code runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.app_settings_root_fragment, container, false);

        unbinder = ButterKnife.bind(this, v);

        tvScreenTitle.setText(R.string.appSettingsTitle);

        leftHeaderButton.setImageResource(R.drawable.ic_hamburger_v5);

        String appVersionName = AllerenApp.getVersionName();
        // With no version name the subtitle keeps whatever the layout defines.
        if (appVersionName != null)
        {
            // The resource string is a format pattern; the version name fills its placeholder.
            checkForUpdates.setSubTitle(String.format(getString(R.string.appSettingsVersionInfo), appVersionName));
        }

        // Same view as leftHeaderButton; the binding puts no listener on it, so this is its only
        // click handler.
        View leftHeaderButtonLayout = v.findViewById(R.id.headerButtonLeft);
        leftHeaderButtonLayout.setOnClickListener(view ->
        {
            // Hosts that do not implement ContactVisibilityListener get no reaction to the tap.
            if (getActivity() instanceof ContactVisibilityListener)
                ((ContactVisibilityListener) getActivity()).openMenu();
        });

        logoutButtonView = v.findViewById(R.id.logoutButton);
        // A View holds a single click listener, so this replaces the debouncing one ButterKnife
        // set; taps reach logout through onLogoutClick without debouncing, until unbind clears
        // this listener too.
        logoutButtonView.setOnClickListener(view -> onLogoutClick(view));

        return v;
    }

    private void onLogoutClick(View view)
    {
        logout();
    }

    @Override
    public void onDestroyView()
    {
        // Skips unbinding when no binding was made.
        if (unbinder != null)
        {
            unbinder.unbind();
        }

        super.onDestroyView();
    }

    /**
     * Logout happens only on the positive button; the negative button has no listener and just
     * closes the dialog.
     */
    @OnClick(R.id.logoutButton)
    protected void logout()
    {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.logOut)
                .setMessage(R.string.appSettingsLogOutDescription)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The host activity is passed so logoutAndNavigate has a context to
                        // navigate from.
                        AllerenApp.instance.logoutAndNavigate(AppSettingsRootFragment.this.getActivity());
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Each of the four row handlers pushes a fresh instance with the same slide animation and the
     * same two flags.
     */
    @OnClick(R.id.accountSettings)
    protected void myAccountSettings()
    {
        FragmentNavigator.showFragment(getParentFragmentManager(), AccountSettingsMyAccountFragment.newInstance(),
                AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.deviceSettings)
    protected void appSettings()
    {
        FragmentNavigator.showFragment(getParentFragmentManager(), DeviceSettingsFragment.newInstance(),
                AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.notificationSettings)
    protected void notificationSettings()
    {
        FragmentNavigator.showFragment(getParentFragmentManager(), AccountNotificationSettingsFragment.newInstance(),
                AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.allerenSupport)
    protected void supportSettings()
    {
        FragmentNavigator.showFragment(getParentFragmentManager(), SupportSettingsFragment.newInstance(),
                AnimationPresets.slideHorizontal(), false, true);
    }

    @OnClick(R.id.checkForUpdates)
    protected void checkForUpdates()
    {
        //default play store fail safed to browser
        try
        {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.alleren.release"));
            startActivity(i);

        }
        catch (ActivityNotFoundException e)
        {
            // Reached when no installed app handles the market scheme; the same listing is then
            // opened as a web page.
            e.printStackTrace();
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.alleren.release"));
            startActivity(i);
        }
    }
}
