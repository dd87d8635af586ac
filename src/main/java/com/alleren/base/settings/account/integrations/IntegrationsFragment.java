/*
 * Account settings screen that lists the available integrations. A header back button pops the
 * back stack, and the Dropbox and Slack rows open their own fragments. ButterKnife binds the title
 * view and the two row clicks in onCreateView through the generated binding class, and the
 * Unbinder it returns is released in onDestroy.
 */
package com.alleren.base.settings.account.integrations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.analytics4.ErrorLogger;
import navigation.FragmentNavigator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment;
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class IntegrationsFragment extends BaseFragment {

    private Unbinder unbinder;

    @Override
    public String getScreenName() {
        // Reads the string from the application instance rather than the fragment, so it works
        // even when the fragment is not attached to a context.
        return AllerenApp.getInstance().getString(R.string.ACCOUNT_INTEGRATIONS);
    }

    @BindView(R.id.screenTitle)
    CustomFontTextView tvScreenTitle;

    public static IntegrationsFragment newInstance() {
        IntegrationsFragment fragment = new IntegrationsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.integrations_fragment, container, false);
        // Binding has to come first: tvScreenTitle stays null until ButterKnife fills it, and the
        // next lines use it.
        unbinder = ButterKnife.bind(this, rootView);
        View back = rootView.findViewById(R.id.headerButtonLeft);
        tvScreenTitle.setText(getString(R.string.accountSettingsIntegrations));
        back.setOnClickListener((v) -> {
            try {
                getFragmentManager().popBackStack();
            } catch (IllegalStateException e) {
                ErrorLogger.logException(e);
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unbinding clears the bound title view and click listeners; the binding throws if unbind
        // runs a second time.
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.integrationDropbox)
    protected void viewDropbox() {
        FragmentNavigator.navigateTo(
            getParentFragmentManager(),
            DropboxIntegrationsFragment.newInstance(),
            AnimationPresets.defaultAnimation(),
            false,
            true
        );
    }

    @OnClick(R.id.integrationSlack)
    protected void viewSlack() {
        FragmentNavigator.navigateTo(
            getParentFragmentManager(),
            SlackIntegrationsFragment.newInstance(),
            AnimationPresets.defaultAnimation(),
            false,
            true
        );
    }
}
