/*
 * Shows a support menu that hides the FAQ, answer bot and ticket entries whose AppOptions flag is
 * off. Each entry's click goes to the helpdesk store, the diagnostics screen or an external page.
 * onAttach injects supportHelper and appOptions, onCreateView binds views and applies the flags,
 * and onDestroyView releases the bindings. The diagnostics, terms, privacy policy and service
 * status entries are never hidden here.
 */
package com.alleren.base.settings.support;

import dagger.android.support.AndroidSupportInjection;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.core.util.BrowserLauncher;
import com.alleren.base.core.util.AnimationPresets;
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import helpdesk.NotificationStore;

import app.analytics4.ErrorLogger;

public class SupportSettingsFragment extends BaseFragment
{
	@BindView(R.id.screenTitle)
	CustomFontTextView tvScreenTitle;
	@BindView(R.id.faq)
	View faq;
	@BindView(R.id.support_ticket)
	View supportTicket;
	@BindView(R.id.answer_bot)
	View answerBot;

	/**
	 * Protected, which includes package access, so the injector can assign it; it opens the
	 * ticket, FAQ and messaging screens.
	 */
	protected NotificationStore supportHelper;
	private Unbinder unbinder;
	/**
	 * Read only in onCreateView to decide which entries stay visible, so it must be injected
	 * before the view is created.
	 */
	protected AppOptions appOptions;

	public static SupportSettingsFragment newInstance()
	{
		return new SupportSettingsFragment();
	}

	public SupportSettingsFragment()
	{
	}

	@OnClick(R.id.headerButtonLeft)
	public void backButtonPressed(View view)
	{
		// The error is logged rather than thrown when the fragment manager refuses the pop, for
		// example after its state is saved.
		try { getFragmentManager().popBackStack(); }catch(IllegalStateException e){ErrorLogger.logException(e);}
	}

	@Override
	public String getScreenName()
	{
		return AllerenApp.getInstance().getString(R.string.SUPPORT_SETTINGS);
	}

	//view setup
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.support_settings_fragment, container, false);
		unbinder = ButterKnife.bind(this, view);
		tvScreenTitle.setText(getString(R.string.appSettingsSupportTitle));

		// GONE removes the row's space and stops it from taking clicks, so the matching handler
		// below cannot run for a disabled feature.
		if(!appOptions.isFaqEnabled())
		{
			faq.setVisibility(View.GONE);
		}

		if(!appOptions.isAnswerBotEnabled())
		{
			answerBot.setVisibility(View.GONE);
		}

		if(!appOptions.isSupportTicketEnabled())
		{
			supportTicket.setVisibility(View.GONE);
		}

		return view;
	}

	@OnClick(R.id.support_ticket)
	public void onSupportTicketClicked()
	{
		// requireContext throws IllegalStateException if the fragment is detached when the click
		// arrives.
		supportHelper.showContactSupport(requireContext());
	}

	@OnClick(R.id.faq)
	public void onFaqClicked()
	{
		supportHelper.showHelpCenter(requireContext());
	}

	@OnClick(R.id.run_diagnostic)
	public void onRunDiagnosticsClicked()
	{
		// getParentFragmentManager is the manager that holds this fragment, so diagnostics is
		// added beside it rather than as a child.
		navigation.FragmentNavigator.navigate(getParentFragmentManager(), DiagnosticsFragment.newInstance(), AnimationPresets.defaultTransition(), false, true);
	}

	@OnClick(R.id.answer_bot)
	public void onAnswerBotClicked()
	{
		supportHelper.showMessaging(requireContext());
	}

	@OnClick(R.id.tos)
	public void onToSClicked()
	{
		// Hands a fixed address and the hosting activity to BrowserLauncher; the privacy and
		// service status handlers below do the same with their own addresses.
		BrowserLauncher.openUrl(getActivity(), "https://company.example/terms-of-service/");
	}

	@OnClick(R.id.privacy_policy)
	public void onPrivacyPolicyClicked()
	{
		BrowserLauncher.openUrl(getActivity(), "https://company.example/privacy-policy/");
	}

	@OnClick(R.id.service_status)
	public void onServiceStatusClicked()
	{
		BrowserLauncher.openUrl(getActivity(), "https://status.company.example");
	}

	//lifecycle methods
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		AndroidSupportInjection.inject(this);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		unbinder.unbind();
	}
}
