/*
 * Binds AppSettingsRootFragment's header views and its settings rows. The constructor stores the
 * title, menu icon and version row on the target and gives six views debounced click listeners
 * that call the matching fragment methods; the version row serves as both a field and a click
 * target. It keeps each clicked view so unbind can detach its listener. unbind nulls the three
 * fields and the listeners and can run only once. The fragment later replaces the logout listener
 * with its own, and unbind clears that one too.
 */
package com.alleren.base.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.SettingsItemView;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class AppSettingsRootFragment_ViewBinding implements Unbinder
{
    /**
     * Null after unbind; unbind checks it to refuse a second call.
     */
    private AppSettingsRootFragment target;

    private View checkForUpdatesView;

    private View supportView;

    private View notificationSettingsView;

    private View deviceSettingsView;

    private View accountSettingsView;

    private View logoutButtonView;

    public AppSettingsRootFragment_ViewBinding(final AppSettingsRootFragment target, View source)
    {
        this.target = target;

        // Lookup and cast in one step; a missing id or a view of another type throws
        // IllegalStateException with the description text.
        target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
        target.leftHeaderButton = Utils.findRequiredViewAsType(source, R.id.headerButtonLeft, "field 'leftHeaderButton'", ImageView.class);
        View view;
        // Looked up once and used both as the field and as the click target, so a single view gets
        // the field value and the listener.
        view = Utils.findRequiredView(source, R.id.checkForUpdates, "field 'checkForUpdates' and method 'checkForUpdates'");
        target.checkForUpdates = Utils.castView(view, R.id.checkForUpdates, "field 'checkForUpdates'", SettingsItemView.class);
        checkForUpdatesView = view;
        // The debouncing listener drops repeated quick taps, so one tap opens the store once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.checkForUpdates();
            }
        });
        // The remaining rows are bound only for clicks and stored just to detach them later; the
        // fragment has no field for them.
        view = Utils.findRequiredView(source, R.id.allerenSupport, "method 'supportSettings'");
        supportView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.supportSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.notificationSettings, "method 'notificationSettings'");
        notificationSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.notificationSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.deviceSettings, "method 'appSettings'");
        deviceSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.appSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.accountSettings, "method 'myAccountSettings'");
        accountSettingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.myAccountSettings();
            }
        });
        // The fragment's onCreateView sets its own listener on this view afterwards, replacing
        // this one.
        view = Utils.findRequiredView(source, R.id.logoutButton, "method 'logout'");
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.logout();
            }
        });
    }

    @Override
    public void unbind()
    {
        AppSettingsRootFragment target = this.target;
        // A second unbind fails here before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScreenTitle = null;
        target.leftHeaderButton = null;
        // Only these three fields belong to the fragment; the row views below live only in this
        // binding.
        target.checkForUpdates = null;

        checkForUpdatesView.setOnClickListener(null);
        checkForUpdatesView = null;
        supportView.setOnClickListener(null);
        supportView = null;
        notificationSettingsView.setOnClickListener(null);
        notificationSettingsView = null;
        deviceSettingsView.setOnClickListener(null);
        deviceSettingsView = null;
        accountSettingsView.setOnClickListener(null);
        accountSettingsView = null;
        // Clears whichever listener the view holds at that time, including the one the fragment
        // set in onCreateView.
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}
